// Stand-in for Minecraft's BlockBehaviour: block properties and the hooks the game calls.
package net.minecraft.world.level.block.state;

import com.mojang.serialization.DataResult;
import com.mojang.serialization.MapCodec;

import java.util.function.Function;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.SupportType;
import net.minecraft.world.phys.BlockHitResult;

public abstract class BlockBehaviour {
	protected final Properties properties;

	public BlockBehaviour(Properties properties) { this.properties = properties; }

	/** A block made again from default properties; the properties are not written. */
	protected static <B extends Block> MapCodec<B> simpleCodec(Function<Properties, B> factory) {
		return MapCodec.of((block, map) -> { }, map -> DataResult.success(factory.apply(Properties.of())));
	}

	protected InteractionResult useWithoutItem(BlockState state, Level level, BlockPos pos, Player player, BlockHitResult hit) {
		return InteractionResult.PASS;
	}

	protected void onPlace(BlockState state, Level level, BlockPos pos, BlockState oldState) { }

	protected void neighborChanged(BlockState state, Level level, BlockPos pos, Block neighborBlock, boolean movedByPiston) { }

	protected void entityInside(BlockState state, Level level, BlockPos pos, Entity entity) { }

	protected int getSignal(BlockState state, BlockGetter level, BlockPos pos, Direction direction) { return 0; }

	protected int getAnalogOutputSignal(BlockState state, Level level, BlockPos pos, Direction direction) { return 0; }

	/** Blocks without collision have no sturdy face; the others are full cubes. */
	protected boolean isFaceSturdy(BlockState state, BlockGetter level, BlockPos pos, Direction face, SupportType type) { return properties.hasCollision; }

	public static class Properties {
		ResourceKey<Block> id;
		boolean hasCollision = true;

		public static Properties of() { return new Properties(); }

		public Properties setId(ResourceKey<Block> id) { this.id = id; return this; }

		/**
		 * The sound is ignored here; Minecraft's Properties keeps it as the block's sound type.
		 */
		public Properties sound(SoundType sound) { return this; }

		public Properties noCollision() { this.hasCollision = false; return this; }

		/**
		 * The value is dropped in this stub; in Minecraft it sets both the block's destroy time
		 * and its explosion resistance.
		 */
		public Properties strength(float strength) { return this; }
	}
}
