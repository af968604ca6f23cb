// Stand-in for Minecraft's CompassAngle item model property.
package net.minecraft.client.renderer.item.properties.numeric;

import com.google.gson.JsonObject;

public record CompassAngle(boolean wobble, CompassAngleState.CompassTarget target) implements RangeSelectItemModelProperty {
	@Override
	public JsonObject toJson() {
		JsonObject json = new JsonObject();
		json.addProperty("property", "minecraft:compass");
		json.addProperty("target", target.getSerializedName());
		json.addProperty("wobble", wobble);
		return json;
	}
}
