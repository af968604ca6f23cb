// Stand-in for Minecraft's UseOnContext: an item used on a block.
package net.minecraft.world.item.context;

import net.minecraft.core.BlockPos;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.BlockHitResult;

public record UseOnContext(Player getPlayer, InteractionHand getHand, BlockHitResult hit) {
	/**
	 * The level comes from the player here; Minecraft stores it separately, allowing a null
	 * player.
	 */
	public Level getLevel() { return getPlayer.level(); }

	public BlockPos getClickedPos() { return hit.getBlockPos(); }

	public ItemStack getItemInHand() { return getPlayer.getItemInHand(getHand); }
}
