/*
 * Adds one entry to the recipe property sets that RecipeManager reads in finalizeRecipeLoading.
 * Under Stuff.TIPPING_INGREDIENT_RECIPE_PROPERTY_SET, an extractor takes the ingredient of each
 * TippingRecipe, so that set collects the ingredients of all loaded tipping recipes.
 */
package com.alnomex.mc.fair_fletching.mixin;

import com.alnomex.mc.fair_fletching.impl.Stuff;
import com.alnomex.mc.fair_fletching.impl.TippingRecipe;
import com.llamalad7.mixinextras.injector.ModifyExpressionValue;

import java.util.HashMap;
import java.util.Map;
import java.util.Optional;

import net.minecraft.resources.ResourceKey;
import net.minecraft.world.item.crafting.RecipeManager;
import net.minecraft.world.item.crafting.RecipePropertySet;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;

@Mixin(RecipeManager.class)
class RecipeManagerMixin {
	// the tipping ingredient slot accepts the ingredients of the loaded tipping recipes
	@ModifyExpressionValue(method = "finalizeRecipeLoading", at = @At(value = "FIELD", target = "Lnet/minecraft/world/item/crafting/RecipeManager;RECIPE_PROPERTY_SETS:Ljava/util/Map;"))
	private Map<ResourceKey<RecipePropertySet>, RecipeManager.IngredientExtractor> finalizeRecipeLoading_addTippingIngredients(Map<ResourceKey<RecipePropertySet>, RecipeManager.IngredientExtractor> original) {
		// Copies into a new map so the static field itself is never altered and put works whatever
		// map class the field holds.
		Map<ResourceKey<RecipePropertySet>, RecipeManager.IngredientExtractor> sets = new HashMap<>(original);
		// Recipes of any other class give an empty Optional and add nothing; an existing entry
		// under this key would be replaced.
		sets.put(Stuff.TIPPING_INGREDIENT_RECIPE_PROPERTY_SET, recipe -> recipe instanceof TippingRecipe tipping ? Optional.of(tipping.ingredient()) : Optional.empty());
		return sets;
	}
}
