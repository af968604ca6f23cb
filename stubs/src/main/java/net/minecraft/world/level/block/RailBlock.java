// Stand-in for Minecraft's RailBlock: a rail of any shape.
package net.minecraft.world.level.block;

import com.mojang.serialization.MapCodec;

import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.block.state.properties.EnumProperty;
import net.minecraft.world.level.block.state.properties.Property;
import net.minecraft.world.level.block.state.properties.RailShape;

public class RailBlock extends BaseRailBlock {
	public static final EnumProperty<RailShape> SHAPE = BlockStateProperties.RAIL_SHAPE;

	public RailBlock(Properties properties) { super(false, properties); }

	/**
	 * Adds only the shape here; Minecraft's rail also has the waterlogged property.
	 */
	@Override
	protected void createBlockStateDefinition(StateDefinition.Builder<Block, BlockState> builder) { builder.add(SHAPE); }

	@Override
	protected MapCodec<RailBlock> codec() { return simpleCodec(RailBlock::new); }

	@Override
	public Property<RailShape> getShapeProperty() { return SHAPE; }
}
