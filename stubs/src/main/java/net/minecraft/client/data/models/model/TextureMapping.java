// Stand-in for Minecraft's TextureMapping: texture slot names to textures.
package net.minecraft.client.data.models.model;

import java.util.Map;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;
import net.minecraft.world.item.Item;

public record TextureMapping(Map<String, Identifier> slots) {
	public static TextureMapping layer0(Identifier texture) { return new TextureMapping(Map.of("layer0", texture)); }

	public static TextureMapping layered(Identifier layer0, Identifier layer1) { return new TextureMapping(Map.of("layer0", layer0, "layer1", layer1)); }

	public static Identifier getItemTexture(Item item, String suffix) {
		Identifier id = BuiltInRegistries.ITEM.getKey(item);
		return id.withPath("item/" + id.getPath() + suffix);
	}

	public Identifier get(String slot) { return slots.get(slot); }
}
