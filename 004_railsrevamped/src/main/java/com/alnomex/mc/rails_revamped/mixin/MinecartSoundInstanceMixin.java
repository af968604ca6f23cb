/*
 * Mutes the client-side minecart rolling sound while the cart is docked. It does this by rewriting
 * the speed threshold test inside the sound instance's tick.
 */
package com.alnomex.mc.rails_revamped.mixin;

import com.alnomex.mc.rails_revamped.api.RailsRevamped;
import com.llamalad7.mixinextras.expression.Definition;
import com.llamalad7.mixinextras.expression.Expression;
import com.llamalad7.mixinextras.injector.ModifyExpressionValue;
import com.llamalad7.mixinextras.sugar.Local;

import net.minecraft.client.resources.sounds.MinecartSoundInstance;
import net.minecraft.world.entity.vehicle.minecart.AbstractMinecart;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;

@Mixin(MinecartSoundInstance.class)
public class MinecartSoundInstanceMixin {
    @Shadow
    @Final
    private AbstractMinecart minecart;

    /**
     * Targets the speed >= 0.01 comparison. Forcing it to false makes tick take the branch it uses
     * for a cart that counts as still.
     */
    @ModifyExpressionValue(method = "tick", at = @At(value = "MIXINEXTRAS:EXPRESSION"))
    @Definition(id = "speed", local = @Local(type = float.class))
    @Expression("speed >= 0.01")
    private boolean tick_muteWhileDocked(boolean original) {
        var docked = RailsRevamped.API.getDocking(this.minecart);
        // A null docking result means the cart is free. The sound keeps playing only if vanilla's
        // speed test passed and the cart is undocked.
        return original && docked == null;
    }
}
