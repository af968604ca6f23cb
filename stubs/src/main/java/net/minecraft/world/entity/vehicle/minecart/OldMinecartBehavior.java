// Stand-in for Minecraft's OldMinecartBehavior: the classic rail physics (slopes, powered rails, load, slowdown).
package net.minecraft.world.entity.vehicle.minecart;

import com.mojang.datafixers.util.Pair;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Vec3i;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.MoverType;
import net.minecraft.world.level.block.BaseRailBlock;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.PoweredRailBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.RailShape;
import net.minecraft.world.phys.Vec3;

import org.jspecify.annotations.Nullable;

public class OldMinecartBehavior extends MinecartBehavior {
	public OldMinecartBehavior(AbstractMinecart minecart) { super(minecart); }

	@Override
	public void tick() {
		// On a client level this stub does nothing; Minecraft interpolates toward synced positions
		// there, and on the server it also applies gravity and pushes other entities.
		if (!(level() instanceof ServerLevel server)) return;
		minecart.xo = minecart.getX();
		minecart.zo = minecart.getZ();
		boolean onRails = BaseRailBlock.isRail(level().getBlockState(minecart.getCurrentBlockPosOrRailBelow()));
		minecart.setOnRails(onRails);
		if (onRails) minecart.moveAlongTrack(server);
		else minecart.comeOffTrack(server);
		double dx = minecart.xo - minecart.getX();
		double dz = minecart.zo - minecart.getZ();
		if (dx * dx + dz * dz > 0.001) minecart.setYRot((float) (Mth.atan2(dz, dx) * 180.0 / Math.PI));
	}

	@Override
	public void moveAlongTrack(ServerLevel level) {
		BlockPos pos = minecart.getCurrentBlockPosOrRailBelow();
		BlockState state = level().getBlockState(pos);
		double x = minecart.getX();
		double y = minecart.getY();
		double z = minecart.getZ();
		Vec3 oldPos = getPos(x, y, z);
		y = pos.getY();
		boolean powerTrack = false;
		boolean haltTrack = false;
		// Activator rails do nothing here, and a riding player's movement input adds no push,
		// unlike Minecraft.
		if (state.is(Blocks.POWERED_RAIL)) {
			powerTrack = state.getValue(PoweredRailBlock.POWERED);
			haltTrack = !powerTrack;
		}
		double slope = 0.0078125;
		if (minecart.isInWater()) {
			slope *= 0.2;
		}
		Vec3 motion = getDeltaMovement();
		RailShape shape = state.getValue(((BaseRailBlock) state.getBlock()).getShapeProperty());
		switch (shape) {
			case ASCENDING_EAST -> setDeltaMovement(motion.add(-slope, 0.0, 0.0));
			case ASCENDING_WEST -> setDeltaMovement(motion.add(slope, 0.0, 0.0));
			case ASCENDING_NORTH -> setDeltaMovement(motion.add(0.0, 0.0, slope));
			case ASCENDING_SOUTH -> setDeltaMovement(motion.add(0.0, 0.0, -slope));
			default -> { }
		}
		if (shape.isSlope()) y++;
		motion = getDeltaMovement();
		Pair<Vec3i, Vec3i> exits = AbstractMinecart.exits(shape);
		Vec3i exit0 = exits.getFirst();
		Vec3i exit1 = exits.getSecond();
		double dx = exit1.getX() - exit0.getX();
		double dz = exit1.getZ() - exit0.getZ();
		double length = Math.sqrt(dx * dx + dz * dz);
		if (motion.x * dx + motion.z * dz < 0.0) {
			dx = -dx;
			dz = -dz;
		}
		double speed = Math.min(2.0, motion.horizontalDistance());
		setDeltaMovement(new Vec3(speed * dx / length, motion.y, speed * dz / length));
		if (haltTrack) {
			if (getDeltaMovement().horizontalDistance() < 0.03) setDeltaMovement(Vec3.ZERO);
			else setDeltaMovement(this.getDeltaMovement().multiply(0.5, 0.0, 0.5));
		}
		double x0 = pos.getX() + 0.5 + exit0.getX() * 0.5;
		double z0 = pos.getZ() + 0.5 + exit0.getZ() * 0.5;
		dx = pos.getX() + 0.5 + exit1.getX() * 0.5 - x0;
		dz = pos.getZ() + 0.5 + exit1.getZ() * 0.5 - z0;
		double progress = dx == 0.0 ? z - pos.getZ() : dz == 0.0 ? x - pos.getX() : ((x - x0) * dx + (z - z0) * dz) * 2.0;
		minecart.setPos(x0 + dx * progress, y, z0 + dz * progress);
		double load = minecart.isVehicle() ? 0.75 : 1.0;
		double max = getMaxSpeed(level);
		motion = getDeltaMovement();
		minecart.move(MoverType.SELF, new Vec3(Mth.clamp(load * motion.x, -max, max), 0.0, Mth.clamp(load * motion.z, -max, max)));
		for (Vec3i exit : new Vec3i[] {exit0, exit1}) {
			if (exit.getY() != 0 && Mth.floor(minecart.getX()) - pos.getX() == exit.getX() && Mth.floor(minecart.getZ()) - pos.getZ() == exit.getZ()) {
				minecart.setPos(minecart.getX(), minecart.getY() + exit.getY(), minecart.getZ());
				break;
			}
		}
		setDeltaMovement(minecart.applyNaturalSlowdown(getDeltaMovement()));
		Vec3 newPos = getPos(minecart.getX(), minecart.getY(), minecart.getZ());
		if (newPos != null && oldPos != null) {
			double drop = (oldPos.y - newPos.y) * 0.05;
			double horizontal = getDeltaMovement().horizontalDistance();
			if (horizontal > 0.0) setDeltaMovement(getDeltaMovement().multiply((horizontal + drop) / horizontal, 1.0, (horizontal + drop) / horizontal));
			minecart.setPos(minecart.getX(), newPos.y, minecart.getZ());
		}
		int bx = Mth.floor(minecart.getX());
		int bz = Mth.floor(minecart.getZ());
		if (bx != pos.getX() || bz != pos.getZ()) {
			double horizontal = getDeltaMovement().horizontalDistance();
			setDeltaMovement(horizontal * (bx - pos.getX()), getDeltaMovement().y, horizontal * (bz - pos.getZ()));
		}
		if (powerTrack) {
			Vec3 vec3 = getDeltaMovement();
			double speedLength = vec3.horizontalDistance();
			// Below this speed Minecraft starts the cart off a powered rail by pushing it away
			// from an adjacent solid block; this stub leaves it still.
			if (speedLength > 0.01) {
				setDeltaMovement(vec3.add(vec3.x / speedLength * 0.06, 0.0, vec3.z / speedLength * 0.06));
			}
		}
	}

	public @Nullable Vec3 getPosOffs(double x, double y, double z, double offset) {
		BlockState state = level().getBlockState(BlockPos.containing(new Vec3(x, y, z)));
		if (!BaseRailBlock.isRail(state)) return null;
		Pair<Vec3i, Vec3i> exits = AbstractMinecart.exits(state.getValue(((BaseRailBlock) state.getBlock()).getShapeProperty()));
		Vec3 direction = new Vec3(exits.getSecond().getX() - exits.getFirst().getX(), 0, exits.getSecond().getZ() - exits.getFirst().getZ());
		return getPos(x + direction.x / direction.length() * offset, y, z + direction.z / direction.length() * offset);
	}

	public @Nullable Vec3 getPos(double x, double y, double z) {
		int i = Mth.floor(x);
		int j = Mth.floor(y);
		int k = Mth.floor(z);
		if (BaseRailBlock.isRail(level().getBlockState(new BlockPos(i, j - 1, k)))) j--;
		BlockState state = level().getBlockState(new BlockPos(i, j, k));
		if (!BaseRailBlock.isRail(state)) return null;
		Pair<Vec3i, Vec3i> exits = AbstractMinecart.exits(state.getValue(((BaseRailBlock) state.getBlock()).getShapeProperty()));
		Vec3i a = exits.getFirst();
		Vec3i b = exits.getSecond();
		double ax = i + 0.5 + a.getX() * 0.5;
		double ay = j + 0.0625 + a.getY() * 0.5;
		double az = k + 0.5 + a.getZ() * 0.5;
		double dx = i + 0.5 + b.getX() * 0.5 - ax;
		double dy = (j + 0.0625 + b.getY() * 0.5 - ay) * 2.0;
		double dz = k + 0.5 + b.getZ() * 0.5 - az;
		double t = dx == 0.0 ? z - k : dz == 0.0 ? x - i : ((x - ax) * dx + (z - az) * dz) * 2.0;
		return new Vec3(ax + dx * t, ay + dy * t + (dy < 0.0 ? 1.0 : dy > 0.0 ? 0.5 : 0.0), az + dz * t);
	}

	@Override
	public double getSlowdownFactor() { return minecart.isVehicle() ? 0.997 : 0.96; }

	@Override
	public double getMaxSpeed(ServerLevel level) { return (minecart.isInWater() ? 4.0 : 8.0) / 20.0; }
}
