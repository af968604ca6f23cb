/*
 * Declares a Mixin targeting CompassItem whose body is empty, so it adds nothing.
 */
package com.alnomex.mc.compass_tweaked.mixin;

import net.minecraft.world.item.CompassItem;

import org.spongepowered.asm.mixin.Mixin;

@Mixin(CompassItem.class)
public class ItemPropertiesMixin {
}
