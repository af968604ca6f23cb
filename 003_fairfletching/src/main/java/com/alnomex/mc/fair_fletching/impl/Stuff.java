/*
 * Registers the mod's custom stat, fletching menu type, and tipping recipe type and serializer in
 * static field initialisers, so they run when the class is first loaded. Calling the empty
 * initialize method is enough to trigger them. The property-set key is only created here, and
 * FletchingMenu resolves it through RecipeAccess.
 */
package com.alnomex.mc.fair_fletching.impl;

import net.fabricmc.loader.api.ModContainer;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.stats.StatFormatter;
import net.minecraft.stats.Stats;
import net.minecraft.world.flag.FeatureFlagSet;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.MenuType;
import net.minecraft.world.item.crafting.RecipePropertySet;
import net.minecraft.world.item.crafting.RecipeSerializer;
import net.minecraft.world.item.crafting.RecipeType;

public class Stuff {
	public static final Identifier STAT_INTERACT_WITH_FLETCHING_TABLE = registerStat("interact_with_fletching_table", StatFormatter.DEFAULT);
	public static final MenuType<FletchingMenu> MENU_FLETCHING = registerMenu("fletching", FletchingMenu::new);

	public static final RecipeType<TippingRecipe> TIPPING_RECIPE_TYPE = Registry.register(
		BuiltInRegistries.RECIPE_TYPE, Main.id("arrow_tipping"), new RecipeType<>() {}
	);
	public static final RecipeSerializer<TippingRecipe> TIPPING_RECIPE_SERIALIZER = Registry.register(
		BuiltInRegistries.RECIPE_SERIALIZER, Main.id("arrow_tipping"), new RecipeSerializer<>(
			TippingRecipe.CODEC, TippingRecipe.STREAM_CODEC
		)
	);
	public static final ResourceKey<RecipePropertySet> TIPPING_INGREDIENT_RECIPE_PROPERTY_SET = ResourceKey.create(
		RecipePropertySet.TYPE_KEY,
		Main.id("arrow_tipping_ingredient")
	);

	/**
	 * The id is registered as its own value in the custom-stat registry, and Stats.CUSTOM.get then
	 * creates the stat with the given formatter.
	 */
	public static Identifier registerStat(String name, StatFormatter formatter) {
		Identifier id = Main.id(name);
		Registry.register(BuiltInRegistries.CUSTOM_STAT, id, id);
		Stats.CUSTOM.get(id, formatter);
		return id;
	}

	public static <T extends AbstractContainerMenu> MenuType<T> registerMenu(String name, MenuType.MenuSupplier<T> constructor) {
		// An empty feature-flag set means the menu type needs no feature flag to be enabled.
		return Registry.register(BuiltInRegistries.MENU, Main.id(name), new MenuType<T>(constructor, FeatureFlagSet.of()));
	}

	public static void initialize(ModContainer mod) {
	}
}
