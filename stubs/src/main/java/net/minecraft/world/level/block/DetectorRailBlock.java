// Stand-in for Minecraft's DetectorRailBlock: powered while a minecart is on it.
package net.minecraft.world.level.block;

import com.mojang.serialization.MapCodec;

import java.util.List;
import java.util.function.Predicate;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.vehicle.minecart.AbstractMinecart;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.block.state.properties.BooleanProperty;
import net.minecraft.world.level.block.state.properties.EnumProperty;
import net.minecraft.world.level.block.state.properties.Property;
import net.minecraft.world.level.block.state.properties.RailShape;
import net.minecraft.world.phys.AABB;

public class DetectorRailBlock extends BaseRailBlock {
	public static final EnumProperty<RailShape> SHAPE = BlockStateProperties.RAIL_SHAPE_STRAIGHT;
	public static final BooleanProperty POWERED = BlockStateProperties.POWERED;

	public DetectorRailBlock(Properties properties) {
		super(true, properties);
		this.registerDefaultState(this.stateDefinition.any().setValue(SHAPE, RailShape.NORTH_SOUTH).setValue(POWERED, false));
	}

	@Override
	protected void createBlockStateDefinition(StateDefinition.Builder<Block, BlockState> builder) { builder.add(SHAPE, POWERED); }

	@Override
	protected MapCodec<DetectorRailBlock> codec() { return simpleCodec(DetectorRailBlock::new); }

	@Override
	public Property<RailShape> getShapeProperty() { return SHAPE; }

	@Override
	protected void entityInside(BlockState state, Level level, BlockPos pos, Entity entity) {
		boolean pressed = !getInteractingMinecartOfType(level, pos, AbstractMinecart.class, e -> true).isEmpty();
		// Sets POWERED both ways on contact; Minecraft only powers here, unpowers on a scheduled
		// recheck, and also updates neighbours.
		if (!level.isClientSide() && pressed != state.getValue(POWERED)) level.setBlock(pos, state.setValue(POWERED, pressed), UPDATE_ALL);
	}

	/** Vanilla reads only container minecarts here (none are modelled): 0. */
	@Override
	protected int getAnalogOutputSignal(BlockState state, Level level, BlockPos pos, Direction direction) { return 0; }

	protected <T extends AbstractMinecart> List<T> getInteractingMinecartOfType(Level level, BlockPos pos, Class<T> type, Predicate<Entity> filter) {
		// Deflating raises the box's bottom by 0.2; Minecraft keeps it at the block's base.
		return level.getEntitiesOfClass(type, new AABB(pos).deflate(0.2), filter);
	}
}
