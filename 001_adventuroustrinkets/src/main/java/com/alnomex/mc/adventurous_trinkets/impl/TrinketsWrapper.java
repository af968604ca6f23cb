/*
 * Returns one trinket slot container of an entity, addressed as "group/slot" such as
 * "hand/spyglass"; callers treat null as no slot.
 */
package com.alnomex.mc.adventurous_trinkets.impl;

import eu.pb4.trinkets.api.TrinketsApi;

import net.minecraft.world.Container;
import net.minecraft.world.entity.LivingEntity;

import org.jspecify.annotations.Nullable;

public class TrinketsWrapper {
	public static @Nullable Container slots(LivingEntity entity, String group_id, String slot_id) {
		return TrinketsApi.getAttachment(entity).getInventory(group_id + "/" + slot_id);
	}
}
