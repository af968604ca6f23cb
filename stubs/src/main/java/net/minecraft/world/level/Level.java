// Stand-in for Minecraft's Level: a side, a dimension, a clock and a list of entities.
package net.minecraft.world.level;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Registry;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.item.crafting.RecipeAccess;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.storage.LevelData;

public abstract class Level {
	public static final ResourceKey<Registry<Level>> RESOURCE_KEY = ResourceKey.createRegistryKey(Identifier.withDefaultNamespace("dimension"));
	public static final ResourceKey<Level> OVERWORLD = ResourceKey.create(RESOURCE_KEY, Identifier.withDefaultNamespace("overworld"));
	public static final ResourceKey<Level> NETHER = ResourceKey.create(RESOURCE_KEY, Identifier.withDefaultNamespace("the_nether"));

	private final boolean clientSide;
	private final ResourceKey<Level> dimension;
	protected final List<Entity> entities = new ArrayList<>();
	private final Map<BlockPos, BlockState> blocks = new HashMap<>();
	private LevelData.RespawnData respawnData = LevelData.RespawnData.of(OVERWORLD, BlockPos.ZERO, 0, 0);
	protected long gameTime;

	protected Level(boolean clientSide, ResourceKey<Level> dimension) {
		this.clientSide = clientSide;
		this.dimension = dimension;
	}

	public ResourceKey<Level> dimension() { return dimension; }

	public LevelData.RespawnData getRespawnData() { return respawnData; }

	public void setRespawnData(LevelData.RespawnData data) { this.respawnData = data; }

	public abstract RecipeAccess recipeAccess();

	public BlockState getBlockState(BlockPos pos) { return blocks.getOrDefault(pos, Blocks.AIR.defaultBlockState()); }

	public boolean setBlock(BlockPos pos, BlockState state, int flags) {
		blocks.put(pos, state);
		return true;
	}

	public boolean setBlockAndUpdate(BlockPos pos, BlockState state) { return setBlock(pos, state, 3); }

	public boolean isClientSide() { return clientSide; }

	public long getGameTime() { return gameTime; }

	public boolean addFreshEntity(Entity entity) { return entities.add(entity); }

	public List<Entity> getAllEntities() { return List.copyOf(entities); }

	public void tick() {
		gameTime++;
		for (Entity entity : List.copyOf(entities)) entity.tick();
	}
}
