// Stand-in for Minecraft's Mth maths helpers.
package net.minecraft.util;

public class Mth {
	public static double atan2(double y, double x) { return Math.atan2(y, x); }

	public static int floor(double value) {
		int i = (int) value;
		return value < i ? i - 1 : i;
	}

	public static double clamp(double value, double min, double max) { return Math.max(min, Math.min(max, value)); }

	public static float clamp(float value, float min, float max) { return Math.max(min, Math.min(max, value)); }

	public static int positiveModulo(int value, int modulo) { return Math.floorMod(value, modulo); }
}
