// Stand-in for Trinkets' TrinketSlotAccess: one slot of a trinket inventory.
package eu.pb4.trinkets.api;

import net.minecraft.world.item.ItemStack;

public record TrinketSlotAccess(TrinketInventory inventory, int index) {
	public boolean isValid() { return index >= 0 && index < inventory.getContainerSize(); }

	public ItemStack get() { return inventory.getItem(index); }
}
