// Stand-in for Minecraft's ModelTemplate: a parent model and its texture slots.
package net.minecraft.client.data.models.model;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.List;
import java.util.function.BiConsumer;
import java.util.function.Supplier;

import net.minecraft.resources.Identifier;

public record ModelTemplate(Identifier parent, List<String> slots) {
	public Identifier create(Identifier id, TextureMapping textures, BiConsumer<Identifier, Supplier<JsonElement>> output) {
		output.accept(id, () -> {
			JsonObject json = new JsonObject();
			json.addProperty("parent", parent.toString());
			JsonObject map = new JsonObject();
			for (String slot : slots) map.addProperty(slot, textures.get(slot).toString());
			json.add("textures", map);
			return json;
		});
		return id;
	}
}
