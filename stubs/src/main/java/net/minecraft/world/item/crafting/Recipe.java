// Stand-in for Minecraft's Recipe.
package net.minecraft.world.item.crafting;

import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public interface Recipe<T extends RecipeInput> {
	boolean matches(T input, Level level);

	ItemStack assemble(T input);

	RecipeType<? extends Recipe<T>> getType();

	RecipeSerializer<? extends Recipe<T>> getSerializer();

	default boolean showNotification() { return true; }

	default String group() { return ""; }

	default boolean isSpecial() { return false; }

	PlacementInfo placementInfo();

	RecipeBookCategory recipeBookCategory();
}
