// Stand-in for Minecraft's RedstoneWireBlock: its power level is its signal and its colour.
package net.minecraft.world.level.block;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.block.state.properties.IntegerProperty;

public class RedstoneWireBlock extends Block {
	public static final IntegerProperty POWER = BlockStateProperties.POWER;

	public RedstoneWireBlock(Properties properties) { super(properties); }

	@Override
	protected void createBlockStateDefinition(StateDefinition.Builder<Block, BlockState> builder) { builder.add(POWER); }

	/**
	 * Minecraft gives 0 for DOWN and for unconnected sides; this never does.
	 */
	@Override
	protected int getSignal(BlockState state, BlockGetter level, BlockPos pos, Direction direction) { return state.getValue(POWER); }

	// a red ramp, dark at power 0, bright at 15
	public static int getColorForPower(int power) { return 0xFF000000 | (60 + power * 13) << 16; }
}
