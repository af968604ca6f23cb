// Stand-in for Minecraft's GameRules: the server's current values.
package net.minecraft.world.level.gamerules;

import java.util.HashMap;
import java.util.Map;

public class GameRules {
	private final Map<GameRule<?>, Object> values = new HashMap<>();

	@SuppressWarnings("unchecked")
	public <T> T get(GameRule<T> rule) { return (T) values.getOrDefault(rule, rule.defaultValue()); }

	public <T> void set(GameRule<T> rule, T value) {
		if (value instanceof Double number && (number < rule.min() || number > rule.max())) throw new IllegalArgumentException(rule.id() + " out of range: " + value);
		values.put(rule, value);
	}
}
