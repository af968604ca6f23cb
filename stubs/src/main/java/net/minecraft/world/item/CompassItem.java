// Stand-in for Minecraft's CompassItem: used on a lodestone, it is paired with it.
package net.minecraft.world.item;

import java.util.Optional;

import net.minecraft.core.BlockPos;
import net.minecraft.core.GlobalPos;
import net.minecraft.core.component.DataComponents;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.component.LodestoneTracker;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;

public class CompassItem extends Item {
	public CompassItem(Properties properties) { super(properties); }

	@Override
	public boolean isFoil(ItemStack stack) { return stack.has(DataComponents.LODESTONE_TRACKER) || super.isFoil(stack); }

	@Override
	public InteractionResult useOn(UseOnContext context) {
		BlockPos blockPos = context.getClickedPos();
		Level level = context.getLevel();
		if (!level.getBlockState(blockPos).is(Blocks.LODESTONE)) {
			return super.useOn(context);
		}
		// No lock sound is played in this stub, unlike Minecraft, which plays one when it pairs a
		// compass with a lodestone.
		Player player = context.getPlayer();
		ItemStack itemStack = context.getItemInHand();
		LodestoneTracker tracker = new LodestoneTracker(Optional.of(GlobalPos.of(level.dimension(), blockPos)), true);
		if (!player.hasInfiniteMaterials() && itemStack.getCount() == 1) {
			itemStack.set(DataComponents.LODESTONE_TRACKER, tracker);
		} else {
			ItemStack paired = itemStack.transmuteCopy(Items.COMPASS, 1);
			itemStack.consume(1, player);
			paired.set(DataComponents.LODESTONE_TRACKER, tracker);
			if (!player.getInventory().add(paired)) {
				player.drop(paired, false);
			}
		}
		return InteractionResult.SUCCESS;
	}
}
