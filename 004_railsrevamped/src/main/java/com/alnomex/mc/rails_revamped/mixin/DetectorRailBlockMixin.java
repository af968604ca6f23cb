/*
 * Lets a powered detector rail report full comparator strength when the game rule is on and a
 * plain minecart on it carries a passenger. The injection runs where vanilla getAnalogOutputSignal
 * returns, so vanilla's computed value stays unless every check below passes.
 */
package com.alnomex.mc.rails_revamped.mixin;

import com.alnomex.mc.rails_revamped.impl.Stuff;

import java.util.List;
import java.util.function.Predicate;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.vehicle.minecart.AbstractMinecart;
import net.minecraft.world.entity.vehicle.minecart.Minecart;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.DetectorRailBlock;
import net.minecraft.world.level.block.state.BlockState;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(DetectorRailBlock.class)
public abstract class DetectorRailBlockMixin {
	@Shadow
	protected abstract <T extends AbstractMinecart> List<T> getInteractingMinecartOfType(Level level, BlockPos pos, Class<T> entityClass, Predicate<Entity> filter);

	@Inject(method = "getAnalogOutputSignal", at = @At("RETURN"), cancellable = true)
	private void getAnalogOutputSignal_addMountedOutput(BlockState state, Level level, BlockPos pos, Direction direction, CallbackInfoReturnable<Integer> cir) {
		// Client levels never get the override and keep the vanilla value.
		if (level instanceof ServerLevel server_level) {
			// the gamerule is read from the server level
			if (!server_level.getGameRules().get(Stuff.RULE_DETECTOR_RAIL_MOUNT_COMPARATOR_OUTPUT)) return;
		} else {
			return;
		}

		// An unpowered rail keeps its vanilla output without any search for carts.
		if (!state.getValue(DetectorRailBlock.POWERED)) return;
		// Searches only for Minecart entities that are vehicles, meaning they carry a passenger.
		List<Minecart> list = this.getInteractingMinecartOfType(level, pos, Minecart.class, Entity::isVehicle);
		if (list.isEmpty()) return;

		// 15 is the strongest redstone signal and replaces whatever vanilla computed.
		cir.setReturnValue(15);
	}
}
