// Stand-in for Minecraft's Stats: the custom stat type.
package net.minecraft.stats;

import net.minecraft.resources.Identifier;

public class Stats {
	public static final StatType CUSTOM = new StatType();

	public static class StatType {
		public Stat get(Identifier id, StatFormatter formatter) { return new Stat(id); }

		public Stat get(Identifier id) { return new Stat(id); }
	}

	public record Stat(Identifier value) { }
}
