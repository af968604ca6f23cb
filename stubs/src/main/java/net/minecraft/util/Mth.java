// Stand-in for Minecraft's Mth maths helpers.
package net.minecraft.util;

public class Mth {
	public static double atan2(double y, double x) { return Math.atan2(y, x); }

	public static int positiveModulo(int value, int modulo) { return Math.floorMod(value, modulo); }
}
