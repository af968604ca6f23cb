// Stand-in for Minecraft's Items: the vanilla items the mods and their jobs use.
package net.minecraft.world.item;

import java.util.function.Function;

import net.minecraft.core.Registry;
import net.minecraft.core.component.DataComponents;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.item.component.BundleContents;

public class Items {
	public static final Item AIR = register("air", Item::new, new Item.Properties());
	public static final Item STICK = register("stick", Item::new, new Item.Properties());
	public static final Item ARROW = register("arrow", Item::new, new Item.Properties());
	public static final Item BOW = register("bow", BowItem::new, new Item.Properties().stacksTo(1));
	public static final Item SPYGLASS = register("spyglass", SpyglassItem::new, new Item.Properties().stacksTo(1));
	public static final Item COMPASS = register("compass", CompassItem::new, new Item.Properties());
	public static final Item RECOVERY_COMPASS = register("recovery_compass", Item::new, new Item.Properties());
	public static final Item BUNDLE = register("bundle", Item::new, new Item.Properties().stacksTo(1).component(DataComponents.BUNDLE_CONTENTS, BundleContents.EMPTY));

	public static <T extends Item> T register(String name, Function<Item.Properties, T> factory, Item.Properties properties) {
		ResourceKey<Item> key = ResourceKey.create(Registries.ITEM, Identifier.withDefaultNamespace(name));
		return Registry.register(BuiltInRegistries.ITEM, key, factory.apply(properties.setId(key)));
	}
}
