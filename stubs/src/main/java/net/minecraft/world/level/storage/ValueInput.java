// Stand-in for Minecraft's ValueInput: save data read from JSON.
package net.minecraft.world.level.storage;

import com.google.gson.JsonObject;
import com.mojang.serialization.Codec;

import java.util.Optional;

public record ValueInput(JsonObject json) {
	/**
	 * A value that is not a number throws here, while Minecraft returns the fallback.
	 */
	public long getLongOr(String key, long fallback) { return json.has(key) ? json.get(key).getAsLong() : fallback; }

	public <T> Optional<T> read(String key, Codec<T> codec) { return json.has(key) ? codec.decode(json.get(key)).result() : Optional.empty(); }
}
