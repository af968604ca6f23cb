/*
 * Adds two hooks to every entity and wires them into vanilla code. A destroy callback runs at the
 * start of onRemoval, and a movement gate can drop any velocity write made through
 * setDeltaMovement. Both defaults keep vanilla behaviour.
 */
package com.alnomex.mc.rails_revamped.mixin;

import com.llamalad7.mixinextras.injector.wrapmethod.WrapMethod;
import com.llamalad7.mixinextras.injector.wrapoperation.Operation;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(Entity.class)
public abstract class EntityMixin {
    @Shadow
    public abstract Level level();

    @Unique
    protected boolean doAllowMovement() {
        return true;
    }

    @Unique
    protected void customOnDestroy() {
    }

    @Inject(method = "onRemoval", at = @At("HEAD"))
    private void onRemoval_customDestroyHandles(Entity.RemovalReason reason, CallbackInfo info) {
        // Removal reasons whose shouldDestroy is false skip the hook, so only removals that
        // destroy the entity reach it.
        if (reason.shouldDestroy()) {
            customOnDestroy();
        }
    }

    @WrapMethod(method = "setDeltaMovement(Lnet/minecraft/world/phys/Vec3;)V")
    private void setDeltaMovement_prevent(Vec3 movement, Operation<Void> original) {
        // When movement is disallowed, the new vector is dropped and the entity keeps its previous
        // delta movement.
        if (!doAllowMovement()) return;
        original.call(movement);
    }
}
