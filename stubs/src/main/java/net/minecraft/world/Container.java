// Stand-in for Minecraft's Container.
package net.minecraft.world;

import net.minecraft.world.item.ItemStack;

public interface Container {
	int getContainerSize();

	ItemStack getItem(int slot);

	void setItem(int slot, ItemStack stack);

	default void setChanged() { }

	default ItemStack removeItem(int slot, int count) {
		ItemStack stack = getItem(slot);
		ItemStack removed = stack.split(count);
		setChanged();
		return removed;
	}
}
