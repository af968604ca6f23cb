/*
 * A compass item that shows a separate translated name once it carries a lodestone tracker. It
 * decides its enchantment glint while ignoring that tracker, so pairing alone does not make it
 * glint, but other glint causes still apply.
 */
package com.alnomex.mc.compass_tweaked.impl;

import net.minecraft.core.component.DataComponents;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.CompassItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

public class CalibratedCompassItem extends CompassItem {
    private static final Component PAIRED_NAME = Component.translatable("item.compass-tweaked.calibrated_compass.paired");

    public
    CalibratedCompassItem(
        Item.Properties properties
    ) {
        super(properties);
    }

    /**
     * The glint is decided as if the stack had no lodestone tracker.
     */
    @Override
    public boolean
    isFoil(
        ItemStack stack
    ) {
        // The tracker is removed from a copy, so the real stack keeps its lodestone pairing.
        ItemStack stack_no_tracker = stack.copy();
        stack_no_tracker.remove(DataComponents.LODESTONE_TRACKER);
        return super.isFoil(stack_no_tracker);
    }

    @Override
    public Component
    getName(
        ItemStack stack
    ) {
        return stack.has(DataComponents.LODESTONE_TRACKER) ? PAIRED_NAME : super.getName(stack);
    }
}
