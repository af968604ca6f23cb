// Stand-in for Minecraft's StatFormatter.
package net.minecraft.stats;

public interface StatFormatter {
	StatFormatter DEFAULT = value -> Integer.toString(value);

	String format(int value);
}
