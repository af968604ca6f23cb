// Stand-in for Minecraft's constant item tint.
package net.minecraft.client.color.item;

import com.google.gson.JsonObject;

public record Constant(int value) implements ItemTintSource {
	@Override
	public JsonObject toJson() {
		JsonObject json = new JsonObject();
		json.addProperty("type", "minecraft:constant");
		json.addProperty("value", value);
		return json;
	}
}
