// Stand-in for Minecraft's MinecartBehavior: how a minecart moves.
package net.minecraft.world.entity.vehicle.minecart;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

public abstract class MinecartBehavior {
	protected final AbstractMinecart minecart;

	protected MinecartBehavior(AbstractMinecart minecart) { this.minecart = minecart; }

	public abstract void tick();

	public abstract void moveAlongTrack(ServerLevel level);

	public abstract double getMaxSpeed(ServerLevel level);

	public abstract double getSlowdownFactor();

	protected Level level() { return minecart.level(); }

	protected Vec3 position() { return minecart.position(); }

	protected Vec3 getDeltaMovement() { return minecart.getDeltaMovement(); }

	protected void setDeltaMovement(Vec3 movement) { minecart.setDeltaMovement(movement); }

	protected void setDeltaMovement(double x, double y, double z) { minecart.setDeltaMovement(new Vec3(x, y, z)); }
}
