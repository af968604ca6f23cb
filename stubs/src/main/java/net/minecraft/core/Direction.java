// Stand-in for Minecraft's Direction, with its axes and axis directions.
package net.minecraft.core;

import net.minecraft.world.phys.Vec3;

public enum Direction {
	DOWN(0, -1, 0), UP(0, 1, 0), NORTH(0, 0, -1), SOUTH(0, 0, 1), WEST(-1, 0, 0), EAST(1, 0, 0);

	private final int x;
	private final int y;
	private final int z;

	Direction(int x, int y, int z) {
		this.x = x;
		this.y = y;
		this.z = z;
	}

	public int getStepX() { return x; }

	public int getStepY() { return y; }

	public int getStepZ() { return z; }

	public Axis getAxis() { return x != 0 ? Axis.X : y != 0 ? Axis.Y : Axis.Z; }

	public AxisDirection getAxisDirection() { return x + y + z > 0 ? AxisDirection.POSITIVE : AxisDirection.NEGATIVE; }

	public Direction getOpposite() { return get(getAxisDirection() == AxisDirection.POSITIVE ? AxisDirection.NEGATIVE : AxisDirection.POSITIVE, getAxis()); }

	public static Direction get(AxisDirection sign, Axis axis) {
		for (Direction direction : values()) if (direction.getAxis() == axis && direction.getAxisDirection() == sign) return direction;
		throw new IllegalArgumentException();
	}

	public static Direction fromYRot(double yRot) { return new Direction[] {SOUTH, WEST, NORTH, EAST}[(int) Math.floor(yRot / 90.0 + 0.5) & 3]; }

	public static Direction getApproximateNearest(Vec3 vector) {
		Direction best = NORTH;
		// Starting at negative infinity makes a zero vector give DOWN; Minecraft starts just above
		// zero and returns NORTH.
		double bestDot = Double.NEGATIVE_INFINITY;
		for (Direction direction : values()) {
			double dot = vector.x * direction.x + vector.y * direction.y + vector.z * direction.z;
			if (dot > bestDot) {
				bestDot = dot;
				best = direction;
			}
		}
		return best;
	}

	public enum Axis { X, Y, Z }

	public enum AxisDirection {
		POSITIVE(1), NEGATIVE(-1);

		private final int step;

		AxisDirection(int step) { this.step = step; }

		public int getStep() { return step; }
	}
}
