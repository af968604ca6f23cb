// Stand-in for Minecraft's ValueOutput: save data written as JSON.
package net.minecraft.world.level.storage;

import com.google.gson.JsonObject;
import com.mojang.serialization.Codec;

public class ValueOutput {
	public final JsonObject json = new JsonObject();

	public void putLong(String key, long value) { json.addProperty(key, value); }

	public <T> void store(String key, Codec<T> codec, T value) { json.add(key, codec.encode(value)); }
}
