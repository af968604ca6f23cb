/*
 * A recipe that matches arrows plus an ingredient and yields up to max_arrows copies of its
 * result, carrying the ingredient's potion contents. The map codec and the stream codec encode the
 * same three fields in the same order. It is marked special and not placeable, and sends no unlock
 * notification. Input wraps the two stacks from FletchingMenu's slots.
 */
package com.alnomex.mc.fair_fletching.impl;

import com.mojang.serialization.Codec;
import com.mojang.serialization.MapCodec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import net.minecraft.core.component.DataComponents;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.ItemStackTemplate;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.crafting.Ingredient;
import net.minecraft.world.item.crafting.PlacementInfo;
import net.minecraft.world.item.crafting.Recipe;
import net.minecraft.world.item.crafting.RecipeBookCategory;
import net.minecraft.world.item.crafting.RecipeInput;
import net.minecraft.world.item.crafting.RecipeSerializer;
import net.minecraft.world.item.crafting.RecipeType;
import net.minecraft.world.level.Level;

public record TippingRecipe(
	ItemStackTemplate result,
	Ingredient ingredient,
	int max_arrows
) implements Recipe<TippingRecipe.Input> {
	public static final MapCodec<TippingRecipe> CODEC = RecordCodecBuilder.mapCodec(instance -> instance.group(
		ItemStackTemplate.CODEC.fieldOf("result").forGetter(TippingRecipe::result),
		Ingredient.CODEC.fieldOf("ingredient").forGetter(TippingRecipe::ingredient),
		Codec.INT.fieldOf("max_arrows").forGetter(TippingRecipe::max_arrows)
	).apply(instance, TippingRecipe::new));

	public static final StreamCodec<RegistryFriendlyByteBuf, TippingRecipe> STREAM_CODEC = StreamCodec.composite(
		ItemStackTemplate.STREAM_CODEC, TippingRecipe::result,
		Ingredient.CONTENTS_STREAM_CODEC, TippingRecipe::ingredient,
		ByteBufCodecs.INT, TippingRecipe::max_arrows,
		TippingRecipe::new
	);

	@Override
	public RecipeType<? extends Recipe<Input>> getType() {
		return Stuff.TIPPING_RECIPE_TYPE;
	}

	@Override
	public RecipeSerializer<? extends Recipe<Input>> getSerializer() {
		return Stuff.TIPPING_RECIPE_SERIALIZER;
	}

	@Override
	public boolean matches(Input input, Level level) {
		// The level is ignored; only the arrow item type and the ingredient test decide a match.
		return input.arrows.is(Items.ARROW) && this.ingredient.test(input.ingredient);
	}

	@Override
	public ItemStack assemble(Input input) {
		// Example: 5 arrows with max_arrows 8 give 5, and 64 arrows give 8.
		int count = Math.min(input.arrows.getCount(), this.max_arrows);
		ItemStack result = this.result.withCount(count).create();
		// The potion contents are copied from the ingredient stack onto the new arrows.
		result.set(DataComponents.POTION_CONTENTS, input.ingredient.get(DataComponents.POTION_CONTENTS));
		return result;
	}

	@Override
	public boolean showNotification() {
		return false;
	}

	@Override
	public String group() {
		return "arrow_tipping";
	}

	@Override
	public boolean isSpecial() {
		return true;
	}

	@Override
	public PlacementInfo placementInfo() {
		return PlacementInfo.NOT_PLACEABLE;
	}

	/**
	 * One category instance shared by every tipping recipe.
	 */
	private static final RecipeBookCategory RECIPE_BOOK_CATEGORY = new RecipeBookCategory();

	@Override
	public RecipeBookCategory recipeBookCategory() {
		return RECIPE_BOOK_CATEGORY;
	}

	/**
	 * Index 0 is the arrows and index 1 is the ingredient; any other index returns EMPTY, and size
	 * stays 2 even when both stacks are empty.
	 */
	public record Input(ItemStack arrows, ItemStack ingredient) implements RecipeInput {
		public static final int IDX_ARROWS = 0;
		public static final int IDX_INGREDIENT = 1;

		@Override
		public ItemStack getItem(int index) {
			return switch (index) {
				case IDX_ARROWS -> this.arrows;
				case IDX_INGREDIENT -> this.ingredient;
				default -> ItemStack.EMPTY;
			};
		}

		@Override
		public int size() {
			return 2;
		}
	}

	/**
	 * Adds a glass bottle as the crafting remainder, which FletchingMenu.onTake gives back after
	 * tipping.
	 */
	public static Item.Properties potionPropsAddCraftingRemainder(Item.Properties properties) {
		return properties.craftRemainder(Items.GLASS_BOTTLE);
	}
}
