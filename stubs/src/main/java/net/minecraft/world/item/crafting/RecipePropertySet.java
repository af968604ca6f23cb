// Stand-in for Minecraft's RecipePropertySet: the items that recipes of some kind accept in a slot.
package net.minecraft.world.item.crafting;

import java.util.Set;

import net.minecraft.core.Registry;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

public record RecipePropertySet(Set<Item> items) {
	public static final ResourceKey<Registry<RecipePropertySet>> TYPE_KEY = ResourceKey.createRegistryKey(Identifier.withDefaultNamespace("recipe_property_set"));
	public static final RecipePropertySet EMPTY = new RecipePropertySet(Set.of());

	public boolean test(ItemStack stack) { return items.contains(stack.getItem()); }
}
