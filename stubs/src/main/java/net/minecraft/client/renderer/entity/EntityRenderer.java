// Stand-in for Minecraft's EntityRenderer: extracts a render state and draws with a texture.
package net.minecraft.client.renderer.entity;

import net.minecraft.client.renderer.entity.state.EntityRenderState;
import net.minecraft.resources.Identifier;
import net.minecraft.world.entity.Entity;

public abstract class EntityRenderer<T extends Entity, S extends EntityRenderState> {
	public abstract S createRenderState();

	public void extractRenderState(T entity, S state, float partialTicks) {
		state.x = entity.getX();
		state.z = entity.getZ();
	}

	public abstract Identifier getTextureLocation(S state);

	/** The texture a frame draws the entity with. */
	public Identifier textureOf(T entity) {
		S state = createRenderState();
		extractRenderState(entity, state, 1.0F);
		return getTextureLocation(state);
	}
}
