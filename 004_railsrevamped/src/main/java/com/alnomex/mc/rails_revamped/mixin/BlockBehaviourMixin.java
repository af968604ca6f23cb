/*
 * Adds an overridable use hook to every block by wrapping useWithoutItem; mixins extending this
 * class, such as the rail mixin, override customOnUse to add behavior without replacing vanilla
 * results.
 */
package com.alnomex.mc.rails_revamped.mixin;

import com.llamalad7.mixinextras.injector.wrapmethod.WrapMethod;
import com.llamalad7.mixinextras.injector.wrapoperation.Operation;

import net.minecraft.core.BlockPos;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;

@Mixin(BlockBehaviour.class)
public abstract class BlockBehaviourMixin {
	/**
	 * The default returns PASS, so blocks whose mixin does not override it keep the vanilla
	 * result.
	 */
	@Unique
	protected InteractionResult customOnUse(Level level, BlockPos pos, BlockState state, Player player, BlockHitResult hit) {
		return InteractionResult.PASS;
	}

	// the custom handler only runs when the original use passes
	@WrapMethod(method = "useWithoutItem")
	private InteractionResult useWithoutItem_overrides(BlockState state, Level level, BlockPos pos, Player player, BlockHitResult hit, Operation<InteractionResult> original) {
		final InteractionResult result = original.call(state, level, pos, player, hit);
		// Any vanilla result other than PASS, whether success or failure, wins and the hook is not
		// called.
		if (result != InteractionResult.PASS) return result;

		return this.customOnUse(level, pos, state, player, hit);
	}
}
