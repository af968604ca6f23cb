// Stand-in for Minecraft's MinecartModel.
package net.minecraft.client.model.object.cart;

import net.minecraft.client.model.geom.builders.LayerDefinition;

public class MinecartModel {
	public static LayerDefinition createBodyLayer() { return new LayerDefinition("minecart"); }
}
