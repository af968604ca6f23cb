// Stand-in for Minecraft's RandomSource.
package net.minecraft.util;

import java.util.Random;

public interface RandomSource {
	int nextInt(int bound);

	default int nextIntBetweenInclusive(int min, int max) { return min + nextInt(max - min + 1); }

	static RandomSource create() { return new Random()::nextInt; }
}
