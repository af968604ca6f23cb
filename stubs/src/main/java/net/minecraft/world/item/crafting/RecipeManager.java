// Stand-in for Minecraft's RecipeManager: loads data/*/recipe/*.json through the registered serializers and derives the property sets.
package net.minecraft.world.item.crafting;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.packs.resources.Resource;
import net.minecraft.server.packs.resources.ResourceManager;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.Level;

public class RecipeManager implements RecipeAccess {
	/** The property sets the game derives from the loaded recipes, each from the ingredient a recipe gives. */
	private static final Map<ResourceKey<RecipePropertySet>, IngredientExtractor> RECIPE_PROPERTY_SETS = Map.of();

	private final List<RecipeHolder<?>> recipes = new ArrayList<>();
	private Map<ResourceKey<RecipePropertySet>, RecipePropertySet> propertySets = Map.of();

	public void load(ResourceManager resources) {
		recipes.clear();
		for (Map.Entry<Identifier, List<Resource>> file : resources.listResourceStacks("recipe", id -> id.getPath().endsWith(".json")).entrySet()) {
			try (Reader reader = file.getValue().getLast().openAsReader()) {
				JsonObject json = JsonParser.parseReader(reader).getAsJsonObject();
				RecipeSerializer<?> serializer = BuiltInRegistries.RECIPE_SERIALIZER.getValue(Identifier.parse(json.get("type").getAsString()));
				if (serializer == null) continue;
				Identifier id = file.getKey().withPath(file.getKey().getPath().substring(7, file.getKey().getPath().length() - 5));
				recipes.add(new RecipeHolder<>(id, serializer.codec().decode(json).getOrThrow()));
			} catch (IOException e) {
				throw new UncheckedIOException(e);
			}
		}
		finalizeRecipeLoading();
	}

	public void finalizeRecipeLoading() {
		Map<ResourceKey<RecipePropertySet>, RecipePropertySet> sets = new HashMap<>();
		// The map is empty in this stub, so no set is built and every lookup gives the empty set;
		// Minecraft derives sets such as the furnace and smithing inputs.
		RECIPE_PROPERTY_SETS.forEach((key, extractor) -> {
			Set<Item> items = new HashSet<>();
			recipes.forEach(holder -> extractor.apply(holder.value()).ifPresent(ingredient -> items.addAll(ingredient.items())));
			sets.put(key, new RecipePropertySet(items));
		});
		propertySets = sets;
	}

	public interface IngredientExtractor {
		Optional<Ingredient> apply(Recipe<?> recipe);
	}

	@Override
	public RecipePropertySet propertySet(ResourceKey<RecipePropertySet> key) { return propertySets.getOrDefault(key, RecipePropertySet.EMPTY); }

	@SuppressWarnings("unchecked")
	public <I extends RecipeInput, T extends Recipe<I>> Optional<RecipeHolder<T>> getRecipeFor(RecipeType<T> type, I input, Level level) {
		return recipes.stream().filter(holder -> holder.value().getType() == type && ((T) holder.value()).matches(input, level))
			.map(holder -> (RecipeHolder<T>) holder).findFirst();
	}
}
