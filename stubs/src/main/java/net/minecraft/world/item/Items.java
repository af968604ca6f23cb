// Stand-in for Minecraft's Items: the vanilla items the mods and their jobs use.
package net.minecraft.world.item;

import java.util.function.Function;

import net.minecraft.core.Registry;
import net.minecraft.core.component.DataComponents;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.item.component.BundleContents;
import net.minecraft.world.level.block.Blocks;

public class Items {
	public static final Item AIR = registerItem("air", Item::new, new Item.Properties());
	public static final Item STICK = registerItem("stick", Item::new, new Item.Properties());
	/**
	 * A plain Item in this stub, where Minecraft uses ArrowItem.
	 */
	public static final Item ARROW = registerItem("arrow", Item::new, new Item.Properties());
	public static final Item BOW = registerItem("bow", BowItem::new, new Item.Properties().stacksTo(1));
	public static final Item SPYGLASS = registerItem("spyglass", SpyglassItem::new, new Item.Properties().stacksTo(1));
	public static final Item COMPASS = registerItem("compass", CompassItem::new, new Item.Properties());
	public static final Item RECOVERY_COMPASS = registerItem("recovery_compass", Item::new, new Item.Properties());
	public static final Item GLASS_BOTTLE = registerItem("glass_bottle", Item::new, new Item.Properties());
	public static final Item POTION = registerItem("potion", Item::new, new Item.Properties().stacksTo(1));
	public static final Item TIPPED_ARROW = registerItem("tipped_arrow", Item::new, new Item.Properties());
	/**
	 * A plain Item here, so it waxes nothing, unlike Minecraft's HoneycombItem.
	 */
	public static final Item HONEYCOMB = registerItem("honeycomb", Item::new, new Item.Properties());
	/**
	 * A plain Item with no tool or durability here, unlike Minecraft's AxeItem.
	 */
	public static final Item IRON_AXE = registerItem("iron_axe", Item::new, new Item.Properties().stacksTo(1));
	public static final Item RAIL = registerItem("rail", p -> new BlockItem(Blocks.RAIL, p), new Item.Properties());
	public static final Item POWERED_RAIL = registerItem("powered_rail", p -> new BlockItem(Blocks.POWERED_RAIL, p), new Item.Properties());
	public static final Item DETECTOR_RAIL = registerItem("detector_rail", p -> new BlockItem(Blocks.DETECTOR_RAIL, p), new Item.Properties());
	public static final Item ACTIVATOR_RAIL = registerItem("activator_rail", p -> new BlockItem(Blocks.ACTIVATOR_RAIL, p), new Item.Properties());
	public static final Item MINECART = registerItem("minecart", p -> new MinecartItem(EntityType.MINECART, p), new Item.Properties().stacksTo(1));
	public static final Item CHEST_MINECART = registerItem("chest_minecart", p -> new MinecartItem(EntityType.CHEST_MINECART, p), new Item.Properties().stacksTo(1));
	/**
	 * A plain Item in this stub, unlike Minecraft's BundleItem, so using it does nothing.
	 */
	public static final Item BUNDLE = registerItem("bundle", Item::new, new Item.Properties().stacksTo(1).component(DataComponents.BUNDLE_CONTENTS, BundleContents.EMPTY));

	public static Item registerItem(String name, Function<Item.Properties, Item> factory, Item.Properties properties) {
		ResourceKey<Item> key = ResourceKey.create(Registries.ITEM, Identifier.withDefaultNamespace(name));
		return Registry.register(BuiltInRegistries.ITEM, key, factory.apply(properties.setId(key)));
	}
}
