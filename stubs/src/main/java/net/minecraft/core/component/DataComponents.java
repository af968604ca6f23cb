// Stand-in for Minecraft's DataComponents: the component types the mods read.
package net.minecraft.core.component;

import net.minecraft.world.item.component.BundleContents;

public class DataComponents {
	public static final DataComponentType<BundleContents> BUNDLE_CONTENTS = new DataComponentType<>("bundle_contents");
}
