// Stand-in for Minecraft's Level: a side, a dimension, a clock and a list of entities.
package net.minecraft.world.level;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.Registry;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.item.crafting.RecipeAccess;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.storage.LevelData;
import net.minecraft.world.phys.AABB;

import org.jspecify.annotations.Nullable;

public abstract class Level implements BlockGetter {
	public static final ResourceKey<Registry<Level>> RESOURCE_KEY = ResourceKey.createRegistryKey(Identifier.withDefaultNamespace("dimension"));
	public static final ResourceKey<Level> OVERWORLD = ResourceKey.create(RESOURCE_KEY, Identifier.withDefaultNamespace("overworld"));
	public static final ResourceKey<Level> NETHER = ResourceKey.create(RESOURCE_KEY, Identifier.withDefaultNamespace("the_nether"));

	private final boolean clientSide;
	private final ResourceKey<Level> dimension;
	protected final List<Entity> entities = new ArrayList<>();
	private final Map<BlockPos, BlockState> blocks = new HashMap<>();
	private LevelData.RespawnData respawnData = LevelData.RespawnData.of(OVERWORLD, BlockPos.ZERO, 0, 0);
	protected long gameTime;
	private final RandomSource random = RandomSource.create();
	/** The sounds played here, in order. */
	public final List<SoundEvent> playedSounds = new ArrayList<>();

	protected Level(boolean clientSide, ResourceKey<Level> dimension) {
		this.clientSide = clientSide;
		this.dimension = dimension;
	}

	public ResourceKey<Level> dimension() { return dimension; }

	public LevelData.RespawnData getRespawnData() { return respawnData; }

	public void setRespawnData(LevelData.RespawnData data) { this.respawnData = data; }

	public abstract RecipeAccess recipeAccess();

	public BlockState getBlockState(BlockPos pos) { return blocks.getOrDefault(pos, Blocks.AIR.defaultBlockState()); }

	/** Sets the state; a new block is placed, and with flag 1 the neighbours are told. */
	public boolean setBlock(BlockPos pos, BlockState state, int flags) {
		BlockState old = blocks.put(pos, state);
		if (old == null) old = Blocks.AIR.defaultBlockState();
		if (old == state) return false;
		if (!old.is(state.getBlock())) state.onPlace(this, pos, old);
		if ((flags & Block.UPDATE_NEIGHBORS) != 0) {
			for (Direction direction : Direction.values()) {
				BlockPos neighbor = pos.relative(direction);
				getBlockState(neighbor).handleNeighborChanged(this, neighbor, state.getBlock());
			}
		}
		return true;
	}

	/**
	 * Ignores the piston flag and always leaves air in this stub; Minecraft leaves the block's
	 * fluid, so a waterlogged block turns to water.
	 */
	public boolean removeBlock(BlockPos pos, boolean movedByPiston) { return setBlock(pos, Blocks.AIR.defaultBlockState(), Block.UPDATE_ALL); }

	/**
	 * Only each neighbour's own signal counts in this stub; Minecraft also takes strong power sent
	 * through a solid neighbouring block.
	 */
	public int getBestNeighborSignal(BlockPos pos) {
		int signal = 0;
		for (Direction direction : Direction.values()) signal = Math.max(signal, getBlockState(pos.relative(direction)).getSignal(this, pos.relative(direction), direction));
		return signal;
	}

	public boolean hasNeighborSignal(BlockPos pos) { return getBestNeighborSignal(pos) > 0; }

	public List<Entity> getEntities(@Nullable Entity except, AABB box, Predicate<? super Entity> filter) {
		return getEntitiesOfClass(Entity.class, box, e -> e != except && filter.test(e));
	}

	public <T extends Entity> List<T> getEntitiesOfClass(Class<T> type, AABB box, Predicate<? super T> filter) {
		return entities.stream().filter(type::isInstance).map(type::cast).filter(e -> e.getBoundingBox().intersects(box) && filter.test(e)).toList();
	}

	public void removeEntity(Entity entity) { entities.remove(entity); }

	public RandomSource getRandom() { return random; }

	/**
	 * Only records the sound in this stub; Minecraft plays it to nearby players.
	 */
	public void playSound(@Nullable Entity except, BlockPos pos, SoundEvent sound, SoundSource source, float volume, float pitch) { playedSounds.add(sound); }

	public void playSound(@Nullable Entity except, Entity at, SoundEvent sound, SoundSource source, float volume, float pitch) { playedSounds.add(sound); }

	/**
	 * Does nothing in this stub; Minecraft sends the event to nearby players for its sound or
	 * particles.
	 */
	public void levelEvent(@Nullable Entity except, int type, BlockPos pos, int data) { }

	public boolean setBlockAndUpdate(BlockPos pos, BlockState state) { return setBlock(pos, state, 3); }

	public boolean isClientSide() { return clientSide; }

	public long getGameTime() { return gameTime; }

	public boolean addFreshEntity(Entity entity) { return entities.add(entity); }

	public List<Entity> getAllEntities() { return List.copyOf(entities); }

	public void tick() {
		gameTime++;
		for (Entity entity : List.copyOf(entities)) {
			if (entity.isRemoved()) continue;
			entity.tick();
			getBlockState(entity.blockPosition()).entityInside(this, entity.blockPosition(), entity);
		}
	}
}
