// Stand-in for Minecraft's RangeSelectItemModelProperty, written as JSON by data generation.
package net.minecraft.client.renderer.item.properties.numeric;

import com.google.gson.JsonObject;

public interface RangeSelectItemModelProperty {
	JsonObject toJson();
}
