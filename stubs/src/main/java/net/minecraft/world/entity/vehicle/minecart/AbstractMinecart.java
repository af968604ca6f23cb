// Stand-in for Minecraft's AbstractMinecart: rail exits, spawning from an item and movement through its behavior.
package net.minecraft.world.entity.vehicle.minecart;

import com.google.common.collect.ImmutableMap;
import com.mojang.datafixers.util.Pair;

import java.util.function.Supplier;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Vec3i;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.EntitySpawnReason;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MoverType;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.vehicle.VehicleEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.BaseRailBlock;
import net.minecraft.world.level.block.state.properties.RailShape;
import net.minecraft.world.phys.Vec3;

import org.jspecify.annotations.Nullable;

public abstract class AbstractMinecart extends VehicleEntity {
	private static final ImmutableMap<RailShape, Pair<Vec3i, Vec3i>> EXITS = ((Supplier<ImmutableMap<RailShape, Pair<Vec3i, Vec3i>>>) () -> {
		Vec3i west = new Vec3i(-1, 0, 0);
		Vec3i east = new Vec3i(1, 0, 0);
		Vec3i north = new Vec3i(0, 0, -1);
		Vec3i south = new Vec3i(0, 0, 1);
		return ImmutableMap.<RailShape, Pair<Vec3i, Vec3i>>builder()
			.put(RailShape.NORTH_SOUTH, Pair.of(north, south))
			.put(RailShape.EAST_WEST, Pair.of(west, east))
			.put(RailShape.ASCENDING_EAST, Pair.of(new Vec3i(-1, -1, 0), east))
			.put(RailShape.ASCENDING_WEST, Pair.of(west, new Vec3i(1, -1, 0)))
			.put(RailShape.ASCENDING_NORTH, Pair.of(north, new Vec3i(0, -1, 1)))
			.put(RailShape.ASCENDING_SOUTH, Pair.of(new Vec3i(0, -1, -1), south))
			.put(RailShape.SOUTH_EAST, Pair.of(south, east))
			.put(RailShape.SOUTH_WEST, Pair.of(south, west))
			.put(RailShape.NORTH_WEST, Pair.of(north, west))
			.put(RailShape.NORTH_EAST, Pair.of(north, east))
			.build();
	}).get();

	/**
	 * Always the old rail physics; Minecraft picks a newer behavior when the experimental minecart
	 * feature is on.
	 */
	private final MinecartBehavior behavior = new OldMinecartBehavior(this);
	private boolean onRails;

	protected AbstractMinecart(EntityType<?> type, Level level) { super(type, level); }

	/**
	 * The stack and player are ignored; Minecraft also applies the item's data, such as a custom
	 * name.
	 */
	public static <T extends AbstractMinecart> @Nullable T createMinecart(Level level, double x, double y, double z, EntityType<T> type, EntitySpawnReason reason, ItemStack stack, @Nullable Player player) {
		T entity = type.create(level, reason);
		if (entity != null) {
			entity.setInitialPos(x, y, z);
		}
		return entity;
	}

	public void setInitialPos(double x, double y, double z) {
		setPos(x, y, z);
		xo = x;
		zo = z;
	}

	public static Pair<Vec3i, Vec3i> exits(RailShape shape) { return EXITS.get(shape); }

	public boolean isPushable() { return true; }

	@Override
	public void move(MoverType type, Vec3 movement) { super.move(type, movement); }

	public void setOnRails(boolean onRails) { this.onRails = onRails; }

	public BlockPos getCurrentBlockPosOrRailBelow() {
		BlockPos pos = BlockPos.containing(position());
		return BaseRailBlock.isRail(level().getBlockState(pos.below())) ? pos.below() : pos;
	}

	@Override
	public void tick() { behavior.tick(); }

	public void moveAlongTrack(ServerLevel level) { behavior.moveAlongTrack(level); }

	protected void comeOffTrack(ServerLevel level) {
		double max = getMaxSpeed(level);
		Vec3 motion = getDeltaMovement();
		setDeltaMovement(new Vec3(Mth.clamp(motion.x, -max, max), motion.y, Mth.clamp(motion.z, -max, max)));
		move(MoverType.SELF, getDeltaMovement());
		// Always damped by 0.95; Minecraft halves the motion on the ground and applies gravity,
		// which this stub does not.
		setDeltaMovement(getDeltaMovement().scale(0.95));
	}

	protected Vec3 applyNaturalSlowdown(Vec3 movement) {
		double factor = behavior.getSlowdownFactor();
		return movement.multiply(factor, 0.0, factor);
	}

	public double getMaxSpeed(ServerLevel level) { return behavior.getMaxSpeed(level); }
}
