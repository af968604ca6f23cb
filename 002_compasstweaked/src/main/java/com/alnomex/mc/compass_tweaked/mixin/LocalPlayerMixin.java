/*
 * Gives every LocalPlayer its own LocalPlayerState, exposed through the accessor interface so
 * ClientRespawnKnowledge can reach it, and advances that state once per client tick.
 */
package com.alnomex.mc.compass_tweaked.mixin;

import com.alnomex.mc.compass_tweaked.impl.ClientRespawnKnowledge;
import com.alnomex.mc.compass_tweaked.impl.ClientRespawnKnowledge.LocalPlayerState;

import net.minecraft.client.player.LocalPlayer;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(LocalPlayer.class)
public class LocalPlayerMixin implements ClientRespawnKnowledge.LocalPlayerAccess {
    /**
     * Created with each player instance, so the accessor never returns null.
     */
    @Unique
    LocalPlayerState state = new LocalPlayerState();

    @Override
    public LocalPlayerState compass_tweaked$state() {
        return this.state;
    }

    /**
     * Runs at RETURN, so the state sees the player after its normal tick has finished.
     */
    @Inject(method = "tick", at = @At("RETURN"))
    private void tick(CallbackInfo ci) {
        this.state.tick((LocalPlayer) (Object) this);
    }
}
