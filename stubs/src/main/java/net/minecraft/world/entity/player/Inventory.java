// Stand-in for Minecraft's Inventory: 36 main slots, 4 armour slots and the offhand.
package net.minecraft.world.entity.player;

import java.util.Arrays;
import java.util.function.Predicate;

import net.minecraft.world.Container;
import net.minecraft.world.item.ItemStack;

public class Inventory implements Container {
	public static final int SLOT_OFFHAND = 40;

	public final Player player;
	private final ItemStack[] items = new ItemStack[41];
	private int selected;

	public Inventory(Player player) {
		this.player = player;
		Arrays.fill(items, ItemStack.EMPTY);
	}

	@Override public int getContainerSize() { return items.length; }
	@Override public ItemStack getItem(int slot) { return items[slot]; }
	@Override public void setItem(int slot, ItemStack stack) { items[slot] = stack; }

	public int getSelectedSlot() { return selected; }

	public ItemStack getSelectedItem() { return items[selected]; }

	public boolean contains(Predicate<ItemStack> predicate) { return Arrays.stream(items).anyMatch(s -> !s.isEmpty() && predicate.test(s)); }

	/** Merges the stack into matching main slots, then the first empty one; true if any of it went in. */
	public boolean add(ItemStack stack) {
		if (stack.isEmpty()) return false;
		int before = stack.getCount();
		// Minecraft tries the selected slot and the offhand before the main slots; this stub scans
		// slots 0 to 35 in order.
		for (int i = 0; i < 36 && !stack.isEmpty(); i++) {
			ItemStack slot = items[i];
			if (!slot.isEmpty() && ItemStack.isSameItemSameComponents(slot, stack)) {
				int moved = Math.min(stack.getCount(), slot.getMaxStackSize() - slot.getCount());
				slot.grow(moved);
				stack.shrink(moved);
			}
		}
		for (int i = 0; i < 36 && !stack.isEmpty(); i++) {
			if (items[i].isEmpty()) items[i] = stack.split(stack.getCount());
		}
		return stack.getCount() < before;
	}
}
