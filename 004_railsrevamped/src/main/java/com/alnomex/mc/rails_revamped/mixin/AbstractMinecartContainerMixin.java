/*
 * Wraps the natural slowdown of container minecarts so that, when the API returns a game rule for
 * this cart and that rule is enabled, the cart slows down the way a plain minecart does instead of
 * by the container's own rule.
 */
package com.alnomex.mc.rails_revamped.mixin;

import com.alnomex.mc.rails_revamped.api.RailsRevamped;
import com.llamalad7.mixinextras.injector.wrapmethod.WrapMethod;
import com.llamalad7.mixinextras.injector.wrapoperation.Operation;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.vehicle.minecart.AbstractMinecart;
import net.minecraft.world.entity.vehicle.minecart.AbstractMinecartContainer;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

import org.spongepowered.asm.mixin.Mixin;

@Mixin(AbstractMinecartContainer.class)
public abstract class AbstractMinecartContainerMixin extends AbstractMinecart {
	private AbstractMinecartContainerMixin(EntityType<?> type, Level level) {
		super(type, level);
	}

	@WrapMethod(method = "applyNaturalSlowdown")
	private Vec3 applyNaturalSlowdown_stabilizeSpeed(Vec3 movement, Operation<Vec3> original) {
		// Casts to ServerLevel because the game rule is read from the server level, so this
		// wrapper expects server-side calls.
		final var level = (ServerLevel) this.level();

		// The rule is null for carts the API gives no rule for, and then the original slowdown
		// runs unchanged.
		final var rule = RailsRevamped.API.getMiencartStableSpeedGameRule(this);
		if (rule != null && level.getGameRules().get(rule)) {
			// use the plain minecart slowdown instead of the container one
			return super.applyNaturalSlowdown(movement);
		}

		return original.call(movement);
	}
}
