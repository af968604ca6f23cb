// Stand-in for Minecraft's Slot: one place of a container in a menu.
package net.minecraft.world.inventory;

import net.minecraft.world.Container;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

public class Slot {
	public final Container container;
	private final int slot;
	public final int x;
	public final int y;

	public Slot(Container container, int slot, int x, int y) {
		this.container = container;
		this.slot = slot;
		this.x = x;
		this.y = y;
	}

	public ItemStack getItem() { return container.getItem(slot); }

	public boolean hasItem() { return !getItem().isEmpty(); }

	public boolean mayPlace(ItemStack stack) { return true; }

	public boolean mayPickup(Player player) { return true; }

	public void set(ItemStack stack) {
		container.setItem(slot, stack);
		container.setChanged();
	}

	public void setByPlayer(ItemStack newItem, ItemStack oldItem) { set(newItem); }

	public void onTake(Player player, ItemStack stack) { container.setChanged(); }

	/** Puts as much of the stack as fits into the slot, if it may go there. */
	public ItemStack safeInsert(ItemStack stack) {
		if (stack.isEmpty() || !mayPlace(stack) || hasItem()) return stack;
		setByPlayer(stack.split(stack.getCount()), getItem());
		return stack;
	}

	/** Takes up to {@code count} from the slot, as a player does. */
	public ItemStack safeTake(int count, int decrement, Player player) {
		if (!mayPickup(player) || !hasItem()) return ItemStack.EMPTY;
		ItemStack taken = container.removeItem(slot, Math.min(count, decrement));
		onTake(player, taken);
		return taken;
	}
}
