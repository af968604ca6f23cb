// Stand-in for Minecraft's MinecartItem: used on a rail, it places its minecart.
package net.minecraft.world.item;

import net.minecraft.core.BlockPos;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.EntitySpawnReason;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.vehicle.minecart.AbstractMinecart;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.BaseRailBlock;
import net.minecraft.world.level.block.state.BlockState;

public class MinecartItem extends Item {
	private final EntityType<? extends AbstractMinecart> type;

	public MinecartItem(EntityType<? extends AbstractMinecart> type, Properties properties) {
		super(properties);
		this.type = type;
	}

	@Override
	public InteractionResult useOn(UseOnContext context) {
		Level level = context.getLevel();
		BlockPos pos = context.getClickedPos();
		BlockState state = level.getBlockState(pos);
		if (!(state.getBlock() instanceof BaseRailBlock rail)) return InteractionResult.FAIL;
		double raised = state.getValue(rail.getShapeProperty()).isSlope() ? 0.5 : 0.0;
		ItemStack stack = context.getItemInHand();
		AbstractMinecart minecart = AbstractMinecart.createMinecart(level, pos.getX() + 0.5, pos.getY() + 0.0625 + raised, pos.getZ() + 0.5, type, EntitySpawnReason.DISPENSER, stack, context.getPlayer());
		if (minecart == null) return InteractionResult.FAIL;
		// Adds the cart without Minecraft's check for a minecart already in that space or its
		// entity-place game event.
		if (!level.isClientSide()) level.addFreshEntity(minecart);
		stack.shrink(1);
		return InteractionResult.SUCCESS;
	}
}
