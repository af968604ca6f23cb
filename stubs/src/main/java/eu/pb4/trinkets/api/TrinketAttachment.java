// Stand-in for Trinkets' per-entity attachment: one inventory per "group/slot".
package eu.pb4.trinkets.api;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.jspecify.annotations.Nullable;

public class TrinketAttachment {
	final Map<String, TrinketInventory> inventories = new LinkedHashMap<>();

	TrinketAttachment(List<String> slots) {
		for (String slot : slots) inventories.put(slot, new TrinketInventory(1));
	}

	public @Nullable TrinketInventory getInventory(String groupAndSlot) { return inventories.get(groupAndSlot); }

	/** The filled slots. */
	public List<TrinketSlotAccess> allEquipped(boolean includeCosmetic) {
		List<TrinketSlotAccess> result = new ArrayList<>();
		for (TrinketInventory inventory : inventories.values()) {
			for (int i = 0; i < inventory.getContainerSize(); i++) {
				if (!inventory.getItem(i).isEmpty()) result.add(inventory.getSlotAccess(i));
			}
		}
		return result;
	}
}
