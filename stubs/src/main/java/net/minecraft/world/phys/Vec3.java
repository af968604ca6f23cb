// Stand-in for Minecraft's Vec3: an immutable 3D vector.
package net.minecraft.world.phys;

import com.mojang.serialization.Codec;

import io.netty.buffer.ByteBuf;

import java.util.List;

import net.minecraft.core.Direction;
import net.minecraft.core.Vec3i;
import net.minecraft.network.codec.StreamCodec;

public class Vec3 {
	public static final Vec3 ZERO = new Vec3(0, 0, 0);
	/**
	 * Decoding skips Minecraft's size check, which reports an error unless the list has exactly
	 * three entries; here a shorter list throws and extra entries are ignored.
	 */
	public static final Codec<Vec3> CODEC = Codec.DOUBLE.listOf().xmap(l -> new Vec3(l.get(0), l.get(1), l.get(2)), v -> List.of(v.x, v.y, v.z));
	public static final StreamCodec<ByteBuf, Vec3> STREAM_CODEC = StreamCodec.of(
		(buf, v) -> buf.writeDouble(v.x).writeDouble(v.y).writeDouble(v.z), buf -> new Vec3(buf.readDouble(), buf.readDouble(), buf.readDouble()));

	public final double x;
	public final double y;
	public final double z;

	public Vec3(double x, double y, double z) {
		this.x = x;
		this.y = y;
		this.z = z;
	}

	public static Vec3 atCenterOf(Vec3i pos) { return new Vec3(pos.getX() + 0.5, pos.getY() + 0.5, pos.getZ() + 0.5); }

	public static Vec3 atBottomCenterOf(Vec3i pos) { return new Vec3(pos.getX() + 0.5, pos.getY(), pos.getZ() + 0.5); }

	public double get(Direction.Axis axis) { return switch (axis) { case X -> x; case Y -> y; case Z -> z; }; }

	public Vec3 with(Direction.Axis axis, double value) {
		return new Vec3(axis == Direction.Axis.X ? value : x, axis == Direction.Axis.Y ? value : y, axis == Direction.Axis.Z ? value : z);
	}

	public Vec3 add(double dx, double dy, double dz) { return new Vec3(x + dx, y + dy, z + dz); }

	public Vec3 subtract(Vec3 other) { return add(-other.x, -other.y, -other.z); }

	public Vec3 scale(double factor) { return multiply(factor, factor, factor); }

	public Vec3 multiply(double fx, double fy, double fz) { return new Vec3(x * fx, y * fy, z * fz); }

	public Vec3 horizontal() { return new Vec3(x, 0, z); }

	public double horizontalDistance() { return Math.sqrt(x * x + z * z); }

	public boolean closerThan(Vec3 other, double distance) { return subtract(other).lengthSqr() < distance * distance; }

	public double lengthSqr() { return x * x + y * y + z * z; }

	public double length() { return Math.sqrt(lengthSqr()); }

	/**
	 * Components compare with ==, so a NaN component never matches, unlike Minecraft, which
	 * compares them with Double.compare.
	 */
	@Override
	public boolean equals(Object o) { return o instanceof Vec3 v && v.x == x && v.y == y && v.z == z; }

	@Override
	public int hashCode() { return Double.hashCode(x) * 31 * 31 + Double.hashCode(y) * 31 + Double.hashCode(z); }

	@Override
	public String toString() { return "(" + x + ", " + y + ", " + z + ")"; }
}
