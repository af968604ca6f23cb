// Stand-in for Minecraft's GrowableMutableContainer: a mutable list of stacks that becomes an immutable value.
package net.minecraft.world.item.component;

import java.util.List;

import net.minecraft.world.item.ItemStack;

public abstract class GrowableMutableContainer<T> {
	protected final List<ItemStack> items;

	public GrowableMutableContainer(List<ItemStack> items) { this.items = items; }

	public abstract T toImmutable();
}
