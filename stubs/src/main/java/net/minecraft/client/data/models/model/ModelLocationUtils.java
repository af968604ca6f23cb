// Stand-in for Minecraft's ModelLocationUtils.
package net.minecraft.client.data.models.model;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;
import net.minecraft.world.item.Item;

public class ModelLocationUtils {
	public static Identifier getModelLocation(Item item, String suffix) {
		Identifier id = BuiltInRegistries.ITEM.getKey(item);
		return id.withPath("item/" + id.getPath() + suffix);
	}
}
