// Stand-in for Minecraft's ResultContainer: the result slot and the recipe that made it.
package net.minecraft.world.inventory;

import java.util.List;

import net.minecraft.world.SimpleContainer;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.RecipeHolder;

import org.jspecify.annotations.Nullable;

public class ResultContainer extends SimpleContainer {
	private @Nullable RecipeHolder<?> recipeUsed;

	public ResultContainer() { super(1); }

	public void setRecipeUsed(@Nullable RecipeHolder<?> recipe) { this.recipeUsed = recipe; }

	/**
	 * Does nothing here; Minecraft triggers the player's crafted-recipe advancements for the used
	 * recipe.
	 */
	public void awardUsedRecipes(Player player, List<ItemStack> items) { }

	@Override
	public void setItem(int slot, ItemStack stack) { super.setItem(0, stack); }

	@Override
	public ItemStack getItem(int slot) { return super.getItem(0); }
}
