/*
 * Client mixin that mutes the riding sound of a minecart while the RailsRevamped API reports it
 * docked, and otherwise leaves the decision to vanilla shouldPlaySound.
 */
package com.alnomex.mc.rails_revamped.mixin;

import com.alnomex.mc.rails_revamped.api.RailsRevamped;
import com.llamalad7.mixinextras.injector.wrapmethod.WrapMethod;
import com.llamalad7.mixinextras.injector.wrapoperation.Operation;

import net.minecraft.client.resources.sounds.RidingMinecartSoundInstance;
import net.minecraft.world.entity.vehicle.minecart.AbstractMinecart;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;

@Mixin(RidingMinecartSoundInstance.class)
public class RidingMinecartSoundInstanceMixin {
    @Shadow
    @Final
    private AbstractMinecart minecart;

    @WrapMethod(method = "shouldPlaySound")
    private boolean shouldPlaySound_muteWhileDocked(Operation<Boolean> original) {
        var docked = RailsRevamped.API.getDocking(this.minecart);
        // Any non-null docking result counts as docked, so the original check is skipped and no
        // sound plays.
        if (docked != null) return false;
        return original.call();
    }
}
