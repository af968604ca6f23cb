// Stand-in for Minecraft's ComposterBlock: hollow at the top, so only its sides are sturdy.
package net.minecraft.world.level.block;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.block.state.BlockState;

public class ComposterBlock extends Block {
	public ComposterBlock(Properties properties) { super(properties); }

	@Override
	protected boolean isFaceSturdy(BlockState state, BlockGetter level, BlockPos pos, Direction face, SupportType type) { return face != Direction.UP; }
}
