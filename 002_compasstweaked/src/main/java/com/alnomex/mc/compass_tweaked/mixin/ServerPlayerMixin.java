/*
 * Hooks the server player so each respawn position change is handed on to ClientRespawnKnowledge.
 */
package com.alnomex.mc.compass_tweaked.mixin;

import com.alnomex.mc.compass_tweaked.impl.ClientRespawnKnowledge;

import net.minecraft.server.level.ServerPlayer;

import org.jspecify.annotations.Nullable;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(ServerPlayer.class)
public abstract class ServerPlayerMixin {
    /**
     * Injected at RETURN, so the new respawn config is already applied when updatePlayer reads the
     * player; it also fires for a null config.
     */
    @Inject(method = "setRespawnPosition", at = @At("RETURN"))
    private void setRespawnPosition_possiblySendToClient(ServerPlayer.@Nullable RespawnConfig newRespawnConfig, boolean sendMessage, CallbackInfo ci) {
        ClientRespawnKnowledge.updatePlayer((ServerPlayer) (Object) this);
    }
}
