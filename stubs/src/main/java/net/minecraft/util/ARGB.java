// Stand-in for Minecraft's ARGB colour helpers.
package net.minecraft.util;

public class ARGB {
	public static int opaque(int rgb) { return rgb | 0xFF000000; }

	public static int white(float alpha) { return Math.round(alpha * 255) << 24 | 0xFFFFFF; }
}
