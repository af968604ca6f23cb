/*
 * Extends vanilla rails in three ways. Right-clicking a rail while holding an item tagged as a
 * rail asks RailMechanics to change its shape. The intersection shape is left untouched by
 * rotation. Under the rail placement game rule, a sloped rail that would pop off is flattened, or
 * is kept because of a looser support check. The shadowed isStraight flag, shape property and
 * shouldBeRemoved give the mixin the vanilla values it passes to RailMechanics.
 */
package com.alnomex.mc.rails_revamped.mixin;

import com.alnomex.mc.rails_revamped.impl.InterruptionRailBlock;
import com.alnomex.mc.rails_revamped.impl.RailMechanics;
import com.alnomex.mc.rails_revamped.impl.Stuff;
import com.llamalad7.mixinextras.injector.wrapoperation.Operation;
import com.llamalad7.mixinextras.injector.wrapoperation.WrapOperation;
import com.llamalad7.mixinextras.sugar.Local;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.tags.ItemTags;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.BaseRailBlock;
import net.minecraft.world.level.block.Rotation;
import net.minecraft.world.level.block.SupportType;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.Property;
import net.minecraft.world.level.block.state.properties.RailShape;
import net.minecraft.world.phys.BlockHitResult;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(BaseRailBlock.class)
public abstract class BaseRailBlockMixin extends BlockBehaviourMixin {
	@Shadow
	@Final
	private boolean isStraight;

	@Shadow
	public abstract Property<RailShape> getShapeProperty();

	/**
	 * Reached through BlockBehaviourMixin only after vanilla useWithoutItem returned PASS; it
	 * yields SUCCESS when RailMechanics reports a change and PASS otherwise, so the click falls
	 * through.
	 */
	@Override
	protected InteractionResult customOnUse(Level level, BlockPos pos, BlockState state, Player player, BlockHitResult hit) {
		final var hand = player.getUsedItemHand();
		if (!player.getItemInHand(hand).is(ItemTags.RAILS)) return InteractionResult.PASS;

		// Shapes change only on the server; the client always gets PASS.
		if (level instanceof ServerLevel server_level) {
			return RailMechanics.tryChangeRailShape(
					server_level, pos, state, hit, this.getShapeProperty(),
					(Object) this instanceof InterruptionRailBlock ? InterruptionRailBlock.DIRECTION : null, // don't change direction of non-interruption rails!
					this.isStraight,
					BaseRailBlockMixin::shouldBeRemoved)
					? InteractionResult.SUCCESS
					: InteractionResult.PASS;
		} else {
			return InteractionResult.PASS;
		}
	}

	/**
	 * The body is a placeholder; the shadow binds to the vanilla static method, which is handed to
	 * RailMechanics as the removal check for a candidate shape.
	 */
	@Shadow private static boolean shouldBeRemoved(BlockPos pos, Level world, RailShape shape) {
		return false;
	}

	@Inject(
			method = "rotate(Lnet/minecraft/world/level/block/state/properties/RailShape;Lnet/minecraft/world/level/block/Rotation;)Lnet/minecraft/world/level/block/state/properties/RailShape;",
			at = @At("HEAD"),
			cancellable = true
	)
	private static void rotate_handleIntersection(RailShape shape, Rotation rotation, CallbackInfoReturnable<RailShape> cir) {
		// Returning early keeps the intersection shape fixed under any rotation and skips the
		// vanilla mapping.
		if (shape == Stuff.INTERSECTION_SHAPE) {
			cir.setReturnValue(shape);
		}
	}

	@WrapOperation(
			method = "neighborChanged",
			at = @At(value = "INVOKE", target = "Lnet/minecraft/world/level/block/BaseRailBlock;shouldBeRemoved(Lnet/minecraft/core/BlockPos;Lnet/minecraft/world/level/Level;Lnet/minecraft/world/level/block/state/properties/RailShape;)Z")
	)
	private boolean neighborChanged_preventUnnecessaryRemoval(BlockPos pos, Level level, RailShape shape, Operation<Boolean> original) {
		final boolean orig = original.call(pos, level, shape);
		// If vanilla keeps the rail or the rule is off, vanilla's answer stands; only a rail about
		// to be removed is reconsidered.
		if (!orig || !((ServerLevel) level).getGameRules().get(Stuff.RULE_RAIL_PLACEMENT_IMPROVEMENTS)) return orig;

		final RailShape non_ascending = RailMechanics.nonAscending(shape);

		// if this still removes it, it's not like this change would've fixed anything
		if (original.call(pos, level, non_ascending)) return true;

		// but otherwise, we prevent the removal by flattening the rail
		BlockState state = level.getBlockState(pos);
		// Writes the flat shape back to the world; returning false afterwards tells
		// neighborChanged not to remove and drop the rail.
		state = state.setValue(this.getShapeProperty(), non_ascending);
		level.setBlockAndUpdate(pos, state);

		return false;
	}

	// with the gamerule on, a neighbor that can't support a rigid block still counts
	// if its face toward the rail's slope is sturdy
	@WrapOperation(
			method = "shouldBeRemoved",
			at = @At(value = "INVOKE", target = "Lnet/minecraft/world/level/block/BaseRailBlock;canSupportRigidBlock(Lnet/minecraft/world/level/BlockGetter;Lnet/minecraft/core/BlockPos;)Z")
	)
	private static boolean shouldBeRemoved_looserAscendingRequirements(BlockGetter level, BlockPos neighbor, Operation<Boolean> original, @Local(argsOnly = true) RailShape shape) {
		final boolean orig = original.call(level, neighbor);
		// A neighbor that vanilla already accepts, or a disabled rule, keeps the vanilla result.
		if (orig || !((ServerLevel) level).getGameRules().get(Stuff.RULE_RAIL_PLACEMENT_IMPROVEMENTS)) return orig;

		final Direction dir = RailMechanics.slopeDirection(shape);
		// Shapes with no slope direction get no extra allowance.
		if (dir == null) return false;

		return level.getBlockState(neighbor).isFaceSturdy(level, neighbor, dir.getOpposite(), SupportType.RIGID);
	}
}
