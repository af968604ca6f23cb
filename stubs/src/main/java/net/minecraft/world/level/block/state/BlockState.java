// Stand-in for Minecraft's BlockState: a block and its property values; calls go to the block.
package net.minecraft.world.level.block.state;

import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.SupportType;
import net.minecraft.world.level.block.state.properties.Property;
import net.minecraft.world.phys.BlockHitResult;

public class BlockState extends StateHolder<Block, BlockState> {
	public BlockState(Block owner, Map<Property<?>, Comparable<?>> values) { super(owner, values); }

	public Block getBlock() { return owner; }

	public InteractionResult useWithoutItem(Level level, Player player, BlockHitResult hit) { return owner.useWithoutItem(this, level, hit.getBlockPos(), player, hit); }

	public void onPlace(Level level, BlockPos pos, BlockState oldState) { owner.onPlace(this, level, pos, oldState); }

	/**
	 * Always passes false for a piston move in this stub; Minecraft hands on the caller's flag and
	 * the update's orientation.
	 */
	public void handleNeighborChanged(Level level, BlockPos pos, Block neighborBlock) { owner.neighborChanged(this, level, pos, neighborBlock, false); }

	public void entityInside(Level level, BlockPos pos, Entity entity) { owner.entityInside(this, level, pos, entity); }

	public int getSignal(BlockGetter level, BlockPos pos, Direction direction) { return owner.getSignal(this, level, pos, direction); }

	public int getAnalogOutputSignal(Level level, BlockPos pos, Direction direction) { return owner.getAnalogOutputSignal(this, level, pos, direction); }

	public boolean isFaceSturdy(BlockGetter level, BlockPos pos, Direction face, SupportType type) { return owner.isFaceSturdy(this, level, pos, face, type); }
}
