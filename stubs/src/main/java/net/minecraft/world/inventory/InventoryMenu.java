// Stand-in for Minecraft's InventoryMenu: the empty slot sprites.
package net.minecraft.world.inventory;

import net.minecraft.resources.Identifier;

public class InventoryMenu {
	public static final Identifier EMPTY_ARMOR_SLOT_SHIELD = Identifier.withDefaultNamespace("container/slot/shield");
}
