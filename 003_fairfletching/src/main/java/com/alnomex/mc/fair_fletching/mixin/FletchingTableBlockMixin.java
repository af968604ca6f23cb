/*
 * Takes over the fletching table's empty-hand use so that it opens the mod's fletching menu, and
 * skips the vanilla behaviour by cancelling with a success result.
 */
package com.alnomex.mc.fair_fletching.mixin;

import com.alnomex.mc.fair_fletching.impl.FletchingMenu;
import com.alnomex.mc.fair_fletching.impl.Stuff;

import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.SimpleMenuProvider;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.ContainerLevelAccess;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.FletchingTableBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(FletchingTableBlock.class)
class FletchingTableBlockMixin {
	@Inject(method = "useWithoutItem", at = @At("HEAD"), cancellable = true)
	private void useWithoutItem_openFletchingMenu(BlockState state, Level level, BlockPos pos, Player player, BlockHitResult hit, CallbackInfoReturnable<InteractionResult> cir) {
		// The menu opens and the stat is awarded only on the server; the client still returns
		// success below, so both sides treat the click as handled.
		if (!level.isClientSide()) {
			player.openMenu(new SimpleMenuProvider(
				(container_id, inventory, p) -> new FletchingMenu(container_id, inventory, ContainerLevelAccess.create(level, pos)),
				Component.translatable("container.fair-fletching.fletching")
			));
			player.awardStat(Stuff.STAT_INTERACT_WITH_FLETCHING_TABLE);
		}
		cir.setReturnValue(InteractionResult.SUCCESS);
	}
}
