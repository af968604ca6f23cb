// Stand-in for Minecraft's RedstoneWireBlock: its power level is its signal and its colour.
package net.minecraft.world.level.block;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.util.Mth;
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

	@Override
	protected int getSignal(BlockState state, BlockGetter level, BlockPos pos, Direction direction) { return state.getValue(POWER); }

	public static int getColorForPower(int power) {
		float f = power / 15.0F;
		float r = f * 0.6F + (f > 0.0F ? 0.4F : 0.3F);
		float g = Mth.clamp(f * f * 0.7F - 0.5F, 0.0F, 1.0F);
		float b = Mth.clamp(f * f * 0.6F - 0.7F, 0.0F, 1.0F);
		return 0xFF000000 | Math.round(r * 255) << 16 | Math.round(g * 255) << 8 | Math.round(b * 255);
	}
}
