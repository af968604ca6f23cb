// Stand-in for Minecraft's ItemModel: an unbaked item model is written as JSON by data generation.
package net.minecraft.client.renderer.item;

import com.google.gson.JsonObject;

public interface ItemModel {
	interface Unbaked {
		JsonObject toJson();
	}
}
