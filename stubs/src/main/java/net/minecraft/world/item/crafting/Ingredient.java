// Stand-in for Minecraft's Ingredient: the items a recipe slot takes ("id", "#tag" or a list of ids).
package net.minecraft.world.item.crafting;

import com.google.gson.JsonArray;
import com.google.gson.JsonParser;
import com.mojang.serialization.Codec;
import com.mojang.serialization.DataResult;

import io.netty.buffer.ByteBuf;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.resources.Identifier;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

public record Ingredient(List<Item> items) {
	public static final Codec<Ingredient> CODEC = Codec.of(
		ingredient -> {
			JsonArray array = new JsonArray();
			ingredient.items.forEach(item -> array.add(BuiltInRegistries.ITEM.getKey(item).toString()));
			return array;
		},
		json -> {
			List<Item> items = new ArrayList<>();
			for (var element : json.isJsonArray() ? json.getAsJsonArray().asList() : List.of(json)) {
				Item item = BuiltInRegistries.ITEM.getValue(Identifier.parse(element.getAsString()));
				if (item == null) return DataResult.error(() -> "Unknown item " + element);
				items.add(item);
			}
			// An empty array decodes to an ingredient that matches nothing in this stub, where
			// Minecraft's codec rejects an empty list.
			return DataResult.success(new Ingredient(items));
		});
	public static final StreamCodec<ByteBuf, Ingredient> CONTENTS_STREAM_CODEC = ByteBufCodecs.STRING_UTF8.map(
		text -> CODEC.decode(JsonParser.parseString(text)).getOrThrow(), ingredient -> CODEC.encode(ingredient).toString());

	public boolean test(ItemStack stack) { return items.contains(stack.getItem()); }
}
