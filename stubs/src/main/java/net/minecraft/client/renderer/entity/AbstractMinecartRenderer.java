// Stand-in for Minecraft's AbstractMinecartRenderer.
package net.minecraft.client.renderer.entity;

import net.minecraft.client.model.geom.ModelLayerLocation;
import net.minecraft.client.renderer.entity.state.MinecartRenderState;
import net.minecraft.world.entity.vehicle.minecart.AbstractMinecart;

public abstract class AbstractMinecartRenderer<T extends AbstractMinecart, S extends MinecartRenderState> extends EntityRenderer<T, S> {
	/**
	 * Ignores both arguments, whereas Minecraft builds the cart model from them.
	 */
	public AbstractMinecartRenderer(EntityRendererProvider.Context context, ModelLayerLocation model) { }
}
