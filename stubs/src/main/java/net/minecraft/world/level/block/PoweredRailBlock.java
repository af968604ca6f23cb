// Stand-in for Minecraft's PoweredRailBlock: powered by a redstone signal next to it.
package net.minecraft.world.level.block;

import com.mojang.serialization.MapCodec;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.block.state.properties.BooleanProperty;
import net.minecraft.world.level.block.state.properties.EnumProperty;
import net.minecraft.world.level.block.state.properties.Property;
import net.minecraft.world.level.block.state.properties.RailShape;

public class PoweredRailBlock extends BaseRailBlock {
	public static final EnumProperty<RailShape> SHAPE = BlockStateProperties.RAIL_SHAPE_STRAIGHT;
	public static final BooleanProperty POWERED = BlockStateProperties.POWERED;

	public PoweredRailBlock(Properties properties) {
		super(true, properties);
		this.registerDefaultState(this.stateDefinition.any().setValue(SHAPE, RailShape.NORTH_SOUTH).setValue(POWERED, false));
	}

	@Override
	protected void createBlockStateDefinition(StateDefinition.Builder<Block, BlockState> builder) { builder.add(SHAPE, POWERED); }

	@Override
	protected MapCodec<PoweredRailBlock> codec() { return simpleCodec(PoweredRailBlock::new); }

	@Override
	public Property<RailShape> getShapeProperty() { return SHAPE; }

	@Override
	protected void updateState(BlockState state, Level level, BlockPos pos, Block neighborBlock) {
		// Only a redstone signal next to this rail powers it in this stub; in Minecraft, power
		// also passes along up to eight connected powered rails.
		boolean powered = level.hasNeighborSignal(pos);
		if (powered != state.getValue(POWERED)) {
			level.setBlock(pos, state.setValue(POWERED, powered), UPDATE_ALL);
		}
	}
}
