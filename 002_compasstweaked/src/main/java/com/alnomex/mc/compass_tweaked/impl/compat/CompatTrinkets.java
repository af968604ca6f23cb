/*
 * Registers an extra compass stack source that, for the given player, collects the stack from each
 * equipped trinket slot into a list.
 */
package com.alnomex.mc.compass_tweaked.impl.compat;

import com.alnomex.mc.compass_tweaked.api.CompassTweaked;

import eu.pb4.trinkets.api.TrinketsApi;

import java.util.ArrayList;

import net.minecraft.world.item.ItemStack;

public class CompatTrinkets {
    public static void initialize() {
        CompassTweaked.API.registerAdditionalCompassStackSource(player -> {
            // A new list is built per call, so it is empty when no trinket slot is listed.
            var stacks = new ArrayList<ItemStack>();
            for (var slot : TrinketsApi.getAttachment(player).allEquipped(true)) {
                stacks.add(slot.get());
            }
            return stacks;
        });
    }
}
