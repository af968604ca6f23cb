// Stand-in for Trinkets' TrinketInventory: the stacks of one trinket slot type.
package eu.pb4.trinkets.api;

import net.minecraft.world.SimpleContainer;

import org.jspecify.annotations.Nullable;

public class TrinketInventory extends SimpleContainer {
	public TrinketInventory(int size) { super(size); }

	public @Nullable TrinketSlotAccess getSlotAccess(int index) { return index < getContainerSize() ? new TrinketSlotAccess(this, index) : null; }
}
