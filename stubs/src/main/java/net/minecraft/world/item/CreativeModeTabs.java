// Stand-in for Minecraft's CreativeModeTabs: the tabs the mods add to, with the vanilla items around their insertions.
package net.minecraft.world.item;

import java.util.List;

import net.minecraft.core.Registry;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;

public class CreativeModeTabs {
	public static final ResourceKey<Registry<CreativeModeTab>> REGISTRY = ResourceKey.createRegistryKey(Identifier.withDefaultNamespace("creative_mode_tab"));
	public static final ResourceKey<CreativeModeTab> TOOLS_AND_UTILITIES = ResourceKey.create(REGISTRY, Identifier.withDefaultNamespace("tools_and_utilities"));
	public static final ResourceKey<CreativeModeTab> REDSTONE_BLOCKS = ResourceKey.create(REGISTRY, Identifier.withDefaultNamespace("redstone_blocks"));

	public static CreativeModeTab tab(ResourceKey<CreativeModeTab> key) {
		// Each tab holds only these few vanilla items in this stub, and any key but the redstone
		// one gets the tools list; Minecraft's tabs are far fuller.
		return new CreativeModeTab(key, key == REDSTONE_BLOCKS
			? List.of(Items.POWERED_RAIL, Items.DETECTOR_RAIL, Items.ACTIVATOR_RAIL, Items.MINECART)
			: List.of(Items.COMPASS, Items.RECOVERY_COMPASS, Items.BUNDLE, Items.RAIL, Items.POWERED_RAIL, Items.DETECTOR_RAIL, Items.ACTIVATOR_RAIL, Items.MINECART, Items.CHEST_MINECART));
	}
}
