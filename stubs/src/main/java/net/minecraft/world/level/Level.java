// Stand-in for Minecraft's Level: a side, a dimension, a clock and a list of entities.
package net.minecraft.world.level;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.world.entity.Entity;

public abstract class Level {
	private final boolean clientSide;
	protected final List<Entity> entities = new ArrayList<>();
	protected long gameTime;

	protected Level(boolean clientSide) { this.clientSide = clientSide; }

	public boolean isClientSide() { return clientSide; }

	public long getGameTime() { return gameTime; }

	public boolean addFreshEntity(Entity entity) { return entities.add(entity); }

	public List<Entity> getAllEntities() { return List.copyOf(entities); }

	public void tick() {
		gameTime++;
		for (Entity entity : List.copyOf(entities)) entity.tick();
	}
}
