// Stand-in for Minecraft's Entity: a type, a level, a position and a motion.
package net.minecraft.world.entity;

import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

public abstract class Entity {
	private final EntityType<?> type;
	private final Level level;
	private Vec3 position = Vec3.ZERO;
	private Vec3 deltaMovement = Vec3.ZERO;
	private float yRot;

	public Entity(EntityType<?> type, Level level) {
		this.type = type;
		this.level = level;
	}

	public EntityType<?> getType() { return type; }

	public Level level() { return level; }

	public Vec3 position() { return position; }

	public void setPos(double x, double y, double z) { this.position = new Vec3(x, y, z); }

	public Vec3 getPosition(float partial) { return position; }

	public float getYRot() { return yRot; }

	public float getYRot(float partial) { return yRot; }

	public void setYRot(float yRot) { this.yRot = yRot; }

	public double getX() { return position.x; }

	public double getY() { return position.y; }

	public double getZ() { return position.z; }

	public Vec3 getDeltaMovement() { return deltaMovement; }

	public void setDeltaMovement(Vec3 movement) { this.deltaMovement = movement; }

	public void tick() { }
}
