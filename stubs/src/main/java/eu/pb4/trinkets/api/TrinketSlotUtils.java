// Stand-in for Trinkets' TrinketSlotUtils: a menu slot for a trinket slot.
package eu.pb4.trinkets.api;

import net.minecraft.world.inventory.Slot;

public class TrinketSlotUtils {
	public static Slot createSlot(TrinketSlotAccess access, int x, int y) { return new Slot(access.inventory(), access.index(), x, y); }
}
