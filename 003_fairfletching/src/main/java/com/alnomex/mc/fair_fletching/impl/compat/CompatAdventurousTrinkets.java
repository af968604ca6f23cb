/*
 * Bridges the fletching menu to the Adventurous Trinkets API by building a menu slot from the
 * player's "chest/back" trinket inventory, or returning null when none is usable.
 */
package com.alnomex.mc.fair_fletching.impl.compat;

import com.alnomex.mc.fair_fletching.impl.FletchingMenu;

import eu.pb4.trinkets.api.TrinketInventory;
import eu.pb4.trinkets.api.TrinketSlotAccess;
import eu.pb4.trinkets.api.TrinketSlotUtils;
import eu.pb4.trinkets.api.TrinketsApi;

import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.Slot;

import org.jspecify.annotations.Nullable;

public class CompatAdventurousTrinkets {
	public static class FletchingMenuTrinket implements FletchingMenu.TrinketSource {
		@Override
		public @Nullable Slot slot(final Player player, final int x, final int y) {
			final @Nullable TrinketInventory inventory = TrinketsApi.getAttachment(player).getInventory("chest/back");
			if (inventory == null) return null;

			// Only the first slot of that inventory is used, and a missing or invalid access
			// yields null rather than a slot.
			final @Nullable TrinketSlotAccess access = inventory.getSlotAccess(0);
			if (access == null || !access.isValid()) return null;

			return TrinketSlotUtils.createSlot(access, x, y);
		}
	}
}
