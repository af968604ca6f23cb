// Stand-in for Minecraft's ItemOwner: what holds an item being rendered.
package net.minecraft.world.entity;

import net.minecraft.world.phys.Vec3;

import org.jspecify.annotations.Nullable;

public interface ItemOwner {
	Vec3 position();

	default @Nullable LivingEntity asLivingEntity() { return null; }
}
