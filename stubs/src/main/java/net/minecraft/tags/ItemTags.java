// Stand-in for Minecraft's ItemTags: the vanilla item tags the mods read (served from stubs/ resources).
package net.minecraft.tags;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.world.item.Item;

public class ItemTags {
	public static final TagKey<Item> ARROWS = create("arrows");
	public static final TagKey<Item> COMPASSES = create("compasses");
	public static final TagKey<Item> RAILS = create("rails");
	public static final TagKey<Item> AXES = create("axes");

	private static TagKey<Item> create(String name) { return TagKey.create(Registries.ITEM, Identifier.withDefaultNamespace(name)); }
}
