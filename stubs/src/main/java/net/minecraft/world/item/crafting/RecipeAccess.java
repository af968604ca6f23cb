// Stand-in for Minecraft's RecipeAccess.
package net.minecraft.world.item.crafting;

import net.minecraft.resources.ResourceKey;

public interface RecipeAccess {
	RecipePropertySet propertySet(ResourceKey<RecipePropertySet> key);
}
