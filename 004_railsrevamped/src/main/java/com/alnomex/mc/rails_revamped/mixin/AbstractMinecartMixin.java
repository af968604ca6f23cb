/*
 * Adds copper minecart variants and interruption-rail docking to vanilla minecarts. When a copper
 * minecart is created from an item, that item sets its weather state and wax flag. A docking
 * record stops the cart from being pushed or moved. Track movement is skipped only while the dock
 * is still valid, meaning an occupied interruption rail stands at the docking position; stale
 * records are cleared when checked. Leaving the rails while docked undocks through the rail block.
 * The rail exits table also gets a placeholder entry for the intersection shape, and querying it
 * logs a warning.
 */
package com.alnomex.mc.rails_revamped.mixin;

import com.alnomex.mc.rails_revamped.api.RailsRevamped;
import com.alnomex.mc.rails_revamped.impl.CopperMinecart;
import com.alnomex.mc.rails_revamped.impl.InterruptionRailBlock;
import com.alnomex.mc.rails_revamped.impl.Main;
import com.alnomex.mc.rails_revamped.impl.Stuff;
import com.google.common.collect.ImmutableMap;
import com.llamalad7.mixinextras.sugar.Local;
import com.mojang.datafixers.util.Pair;

import java.util.Objects;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Vec3i;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.EntitySpawnReason;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MoverType;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.vehicle.VehicleEntity;
import net.minecraft.world.entity.vehicle.minecart.AbstractMinecart;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.RailShape;
import net.minecraft.world.phys.Vec3;

import org.jspecify.annotations.Nullable;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(AbstractMinecart.class)
public abstract class AbstractMinecartMixin extends VehicleEntity {
	public AbstractMinecartMixin(EntityType<?> entity_type, Level world) {
		super(entity_type, world);
	}

	@Inject(
			method = "createMinecart",
			at = @At(value = "INVOKE", target = "Lnet/minecraft/world/entity/vehicle/minecart/AbstractMinecart;setInitialPos(DDD)V")
	)
	private static void createMinecart_copperVariant(Level level, double x, double y, double z, EntityType<?> type, EntitySpawnReason reason, ItemStack stack, @Nullable Player player, CallbackInfoReturnable<?> ci, @Local AbstractMinecart entity) {
		// Only the copper minecart type is changed; every other type spawns as vanilla makes it.
		if (!type.equals(Stuff.COPPER_MINECART)) return;

		if (entity instanceof CopperMinecart minecart) {
			// The inverse map goes from item to a pair of weather state and waxed flag; an item
			// missing from it yields null, and the cart then keeps its defaults.
			var info = Stuff.COPPER_MINECART_ITEMS.inverse().get(stack.getItem());
			if (info == null) {
				Main.LOGGER.warn("copper minecart spawned from unrecognized item");
				return;
			}

			minecart.setWeatherState(info.getFirst());
			if (info.getSecond()) minecart.markWaxed();
		}
	}

	///
	/// custom docking logic
	///

	@Unique boolean validateDock() {
		// The double cast is needed because the compile-time type is VehicleEntity, while at
		// runtime this object is the AbstractMinecart being mixed into.
		final AbstractMinecart self = (AbstractMinecart) (Object) this;

		final RailsRevamped.MinecartDocking docking = RailsRevamped.API.getDocking(self);
		if (docking == null) return false;

		final BlockState state = this.level().getBlockState(docking.pos());
		// A dock counts only if the stored position still holds an interruption rail with OCCUPIED
		// set; any other block or state falls through and the record is cleared, so later lookups
		// see no docking.
		if (state.is(Stuff.INTERRUPTION_RAIL) && state.getValue(InterruptionRailBlock.OCCUPIED)) {
			return true;
		}

		RailsRevamped.API.setDocking(self, null);
		return false;
	}

	@Inject(
			method = "lambda$static$0",
			at = @At("RETURN"),
			cancellable = true
	)
	private static void exitsLambda_intersectionPlaceholder(CallbackInfoReturnable<ImmutableMap<RailShape, Pair<Vec3i, Vec3i>>> cir) {
		// Reuses the north-south exit pair for the intersection shape; requireNonNull throws if
		// that entry is absent, and the builder throws on build if the original map already holds
		// the intersection key.
		final ImmutableMap<RailShape, Pair<Vec3i, Vec3i>> orig = cir.getReturnValue();
		final Pair<Vec3i, Vec3i> placeholder = Objects.requireNonNull(orig.get(RailShape.NORTH_SOUTH));
		cir.setReturnValue(
				new ImmutableMap.Builder<RailShape, Pair<Vec3i, Vec3i>>()
						.putAll(orig)
						.put(Stuff.INTERSECTION_SHAPE, placeholder)
						.build()
		);
	}

	@Inject(
			method = "exits",
			at = @At("HEAD")
	)
	private static void exits_intersectionWarning(RailShape shape, CallbackInfoReturnable<Pair<Vec3i, Vec3i>> cir) {
		// Identity comparison is enough because rail shapes are enum constants.
		if (shape != Stuff.INTERSECTION_SHAPE) return;
		Main.LOGGER.warn("Adjacent rails queried for intersection (possibly non-vanilla call); placeholder (north-south) will be returned, possibly causing wrong behavior on the intersection rail");
	}

	@Inject(
			method = "isPushable",
			at = @At("HEAD"),
			cancellable = true
	)
	private void isPushable_preventPushingDocked(CallbackInfoReturnable<Boolean> cir) {
		// Unlike moveAlongTrack, this checks only that a record exists, not that it is still
		// valid, so a stale record also blocks pushing.
		final RailsRevamped.MinecartDocking docking = RailsRevamped.API.getDocking((AbstractMinecart) (Object) this);
		if (docking == null) return;

		cir.setReturnValue(false);
	}

	@Inject(
			method = "move",
			at = @At("HEAD"),
			cancellable = true
	)
	private void move_preventMovingDocked(MoverType mover, Vec3 delta, CallbackInfo ci) {
		final RailsRevamped.MinecartDocking docking = RailsRevamped.API.getDocking((AbstractMinecart) (Object) this);
		// With no docking record, move runs unchanged.
		if (docking == null) return;

		// no you may not move me while i'm docked
		ci.cancel();
	}

	/**
	 * Returns early while still on rails, or when validateDock fails; that failure also erases the
	 * stale record, so nothing is left to undock.
	 */
	@Unique
	private void setOnRails_undockActual(boolean on_rails, BlockPos rail_pos) {
		// don't just check if there's a docking; if our assumption is not upheld, we have a bug!
		if (!validateDock() || on_rails) return;

		// there is a docking, and the minecart is now off the rails
		// so we need to update the rail block

		if (this.level().getBlockState(rail_pos).getBlock() instanceof InterruptionRailBlock block) {
			if (!block.tryUndock(this.level(), rail_pos, (AbstractMinecart) (Object) this, true)) {
				Main.LOGGER.warn("Unexpectedly failed to undock minecart from interruption rail at {}", rail_pos.toShortString());
			}
		}
	}

	/**
	 * Runs at TAIL, after vanilla has stored the new on-rails flag, and passes the docking
	 * position as the rail to undock from.
	 */
	@Inject(method = "setOnRails", at = @At("TAIL"))
	private void setOnRails_undock(boolean on_rails, CallbackInfo ci) {
		final RailsRevamped.MinecartDocking docking = RailsRevamped.API.getDocking((AbstractMinecart) (Object) this);
		if (docking != null) this.setOnRails_undockActual(on_rails, docking.pos());
	}

	@Inject(
			method = "moveAlongTrack",
			at = @At("HEAD"),
			cancellable = true
	)
	private void moveAlongTrack_keepDocked(ServerLevel level, CallbackInfo ci) {
		// Cancelling at HEAD skips all track movement while docked; once the dock turns stale,
		// validateDock clears it and the cart moves normally again.
		if (this.validateDock()) {
			ci.cancel();
		}
	}
}
