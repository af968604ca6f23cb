// Stand-in for Minecraft's CreativeModeTab: its vanilla items, edited by the Fabric API event when the game builds it.
package net.minecraft.world.item;

import java.util.ArrayList;
import java.util.List;

import net.fabricmc.fabric.api.creativetab.v1.CreativeModeTabEvents;
import net.fabricmc.fabric.api.creativetab.v1.FabricCreativeModeTabOutput;
import net.minecraft.resources.ResourceKey;

public record CreativeModeTab(ResourceKey<CreativeModeTab> key, List<Item> vanillaItems) {
	public List<ItemStack> getDisplayItems() {
		List<ItemStack> stacks = new ArrayList<>(vanillaItems.stream().map(ItemStack::new).toList());
		CreativeModeTabEvents.modifyOutputEvent(key).invoker().modifyOutput(new FabricCreativeModeTabOutput(stacks));
		return stacks;
	}
}
