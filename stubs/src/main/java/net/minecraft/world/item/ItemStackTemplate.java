// Stand-in for Minecraft's ItemStackTemplate: an immutable description of a stack.
package net.minecraft.world.item;

import java.util.Map;

import net.minecraft.core.component.DataComponentType;
import net.minecraft.tags.TagKey;

public record ItemStackTemplate(Item item, int count, Map<DataComponentType<?>, Object> components) {
	public static ItemStackTemplate of(ItemStack stack) { return new ItemStackTemplate(stack.getItem(), stack.getCount(), Map.copyOf(stack.components)); }

	public ItemStack create() { return new ItemStack(item, count, components); }

	public boolean is(TagKey<Item> tag) { return create().is(tag); }
}
