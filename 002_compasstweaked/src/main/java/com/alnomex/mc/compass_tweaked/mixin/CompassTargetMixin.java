/*
 * Adds two constants to CompassAngleState.CompassTarget, each resolving its target position
 * through CompassNeedle. The north target passes the owner's position, or null when there is no
 * owner. The respawn target passes the owner only when it is the LocalPlayer, and null otherwise.
 */
package com.alnomex.mc.compass_tweaked.mixin;

import com.alnomex.mc.compass_tweaked.impl.CompassNeedle;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.item.properties.numeric.CompassAngleState;
import net.minecraft.core.GlobalPos;
import net.minecraft.world.entity.ItemOwner;
import net.minecraft.world.item.ItemStack;

import org.jspecify.annotations.Nullable;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;

@Mixin(CompassAngleState.CompassTarget.class)
enum CompassTargetMixin {
    COMPASS_TWEAKED_NORTH("compass_tweaked_north") {
        @Override
        public GlobalPos get(ClientLevel level, ItemStack itemStack, @Nullable ItemOwner entity) {
            return CompassNeedle.pointNorth(level, entity != null ? entity.position() : null);
        }
    },
    COMPASS_TWEAKED_RESPAWN("compass_tweaked_respawn") {
        @Override
        public GlobalPos get(ClientLevel level, ItemStack itemStack, @Nullable ItemOwner entity) {
            // A non-player owner or a missing owner both yield a null player argument.
            return CompassNeedle.pointRespawn(level, entity != null && entity.asLivingEntity() instanceof LocalPlayer localPlayer ? localPlayer : null);
        }
    };

    /**
     * Takes the same string id as the target enum's own constructor.
     */
    private CompassTargetMixin(String id) {
    }

    /**
     * Shadowing the abstract get lets each added constant override it.
     */
    @Nullable
    @Shadow public abstract GlobalPos get(ClientLevel level, ItemStack itemStack, @Nullable ItemOwner entity);
}
