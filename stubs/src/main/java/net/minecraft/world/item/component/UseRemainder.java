// Stand-in for Minecraft's UseRemainder component: what an item leaves when used up.
package net.minecraft.world.item.component;

import java.util.function.Consumer;

import net.minecraft.world.item.ItemStack;

public record UseRemainder(ItemStack convertInto) {
	public ItemStack convertIntoRemainder(ItemStack stack, int countBefore, boolean infiniteMaterials, Consumer<ItemStack> extra) {
		if (infiniteMaterials || stack.getCount() >= countBefore) return stack;
		if (stack.isEmpty()) return convertInto.copy();
		extra.accept(convertInto.copy());
		return stack;
	}
}
