// Stand-in for Minecraft's ItemTintSource, written as JSON by data generation.
package net.minecraft.client.color.item;

import com.google.gson.JsonObject;

public interface ItemTintSource {
	JsonObject toJson();
}
