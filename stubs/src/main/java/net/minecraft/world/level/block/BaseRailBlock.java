// Stand-in for Minecraft's BaseRailBlock: a rail's shape, support and updates.
package net.minecraft.world.level.block;

import com.mojang.serialization.MapCodec;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.Property;
import net.minecraft.world.level.block.state.properties.RailShape;

public abstract class BaseRailBlock extends Block {
	private final boolean isStraight;

	protected BaseRailBlock(boolean isStraight, Properties properties) {
		super(properties);
		this.isStraight = isStraight;
	}

	public static boolean isRail(BlockState state) { return state.getBlock() instanceof BaseRailBlock; }

	protected abstract MapCodec<? extends BaseRailBlock> codec();

	public abstract Property<RailShape> getShapeProperty();

	protected static RailShape rotate(RailShape shape, Rotation rotation) {
		for (int i = 0; i < rotation.ordinal(); i++) {
			shape = switch (shape) {
				case NORTH_SOUTH -> RailShape.EAST_WEST;
				case EAST_WEST -> RailShape.NORTH_SOUTH;
				case ASCENDING_EAST -> RailShape.ASCENDING_SOUTH;
				case ASCENDING_SOUTH -> RailShape.ASCENDING_WEST;
				case ASCENDING_WEST -> RailShape.ASCENDING_NORTH;
				case ASCENDING_NORTH -> RailShape.ASCENDING_EAST;
				case SOUTH_EAST -> RailShape.SOUTH_WEST;
				case SOUTH_WEST -> RailShape.NORTH_WEST;
				case NORTH_WEST -> RailShape.NORTH_EAST;
				case NORTH_EAST -> RailShape.SOUTH_EAST;
				default -> shape;
			};
		}
		return shape;
	}

	@Override
	protected void onPlace(BlockState state, Level level, BlockPos pos, BlockState oldState) {
		if (!oldState.is(state.getBlock())) neighborChanged(state, level, pos, this, false);
	}

	@Override
	protected void neighborChanged(BlockState state, Level level, BlockPos pos, Block neighborBlock, boolean movedByPiston) {
		if (level.isClientSide() || !level.getBlockState(pos).is(this)) return;
		if (shouldBeRemoved(pos, level, state.getValue(getShapeProperty()))) {
			// Removes the rail without dropping its item, which Minecraft drops first.
			level.removeBlock(pos, movedByPiston);
		} else {
			updateState(state, level, pos, neighborBlock);
		}
	}

	private static boolean shouldBeRemoved(BlockPos pos, Level level, RailShape shape) {
		if (!canSupportRigidBlock(level, pos.below())) return true;
		return switch (shape) {
			case ASCENDING_EAST -> !canSupportRigidBlock(level, pos.east());
			case ASCENDING_WEST -> !canSupportRigidBlock(level, pos.west());
			case ASCENDING_NORTH -> !canSupportRigidBlock(level, pos.north());
			case ASCENDING_SOUTH -> !canSupportRigidBlock(level, pos.south());
			default -> false;
		};
	}

	protected void updateState(BlockState state, Level level, BlockPos pos, Block neighborBlock) { }
}
