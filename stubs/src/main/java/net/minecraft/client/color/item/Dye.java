// Stand-in for Minecraft's dye item tint.
package net.minecraft.client.color.item;

import com.google.gson.JsonObject;

public record Dye(int defaultColor) implements ItemTintSource {
	@Override
	public JsonObject toJson() {
		JsonObject json = new JsonObject();
		json.addProperty("type", "minecraft:dye");
		json.addProperty("default", defaultColor);
		return json;
	}
}
