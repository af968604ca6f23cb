/*
 * Lets a living entity take ammunition one item at a time out of bundle-contents items worn in its
 * "chest"/"back" trinket slots, and give it back afterwards. drawProjectile removes one matching
 * item from a bundle and records it, with its slot index, on the entity through
 * LivingEntityAccess. While that record exists, later draws return the same stack instead of
 * taking more. redrawProjectile clears the record. It returns the item to its original bundle,
 * otherwise to the player's inventory, otherwise drops it. tryInsert puts a stack into the first
 * bundle that accepts part of it.
 */
package com.alnomex.mc.adventurous_trinkets.impl;

import java.util.function.Predicate;

import net.minecraft.core.component.DataComponents;
import net.minecraft.util.Prediction;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

import org.jspecify.annotations.Nullable;

public class ArrowQuiver {
	
	/**
	 * Scans slots in order and, within each bundle, finds the index of the first template whose
	 * created stack passes valid. For example, contents [stick, arrow] with an arrow test give
	 * stack_idx 1. Returns null when there are no slots or nothing matches.
	 */
	public static @Nullable ItemStack drawProjectile(LivingEntity entity, Predicate<ItemStack> valid)
	{
		search_quivers:
		{
			var access = (LivingEntityAccess) entity;
			var maybe_drawn_projectile = access.adventurous_trinkets$getDrawnProjectile();
			if (maybe_drawn_projectile != null)
				return maybe_drawn_projectile.stack;
			var trinket_slots = TrinketsWrapper.slots(entity, "chest", "back");
			if (trinket_slots == null) break search_quivers;
			for (int slot_idx = 0; slot_idx < trinket_slots.getContainerSize(); slot_idx++)
			{
				var back_stack = trinket_slots.getItem(slot_idx);
				var old_contents = back_stack.get(DataComponents.BUNDLE_CONTENTS);
				if (old_contents == null) continue;
				var new_contents = old_contents.asMutable();
				int stack_idx = 0;
				for (var template : old_contents.items())
				{
					if (valid.test(template.create())) break;
					stack_idx++;
				}
				// The loop ran to the end without a match, so this bundle holds nothing usable.
				if (stack_idx >= old_contents.size()) continue;
				var stack = ((BundleContentsMutableAccess) new_contents).adventurous_trinkets$takeSingleItem(
					entity, stack_idx);
				// A null take means this bundle yields nothing, so the next slot is tried.
				if (stack == null) continue;
				// Only writing the new immutable contents back changes the worn item; editing
				// new_contents alone does not.
				back_stack.set(DataComponents.BUNDLE_CONTENTS, new_contents.toImmutable());
				// The stored slot index lets redrawProjectile return the item to the same bundle.
				return access.adventurous_trinkets$setDrawnProjectile(
					new DrawnProjectile(slot_idx, stack));
			}
		}
		return null;
	}
	
	public static void redrawProjectile(LivingEntity entity)
	{
		var drawn_projectile = ((LivingEntityAccess) entity).adventurous_trinkets$getDrawnProjectile();
		if (drawn_projectile == null)
			return;
		// For entities with infinite materials the record is cleared without returning or dropping
		// the item.
		if (entity.hasInfiniteMaterials())
		{
			((LivingEntityAccess) entity).adventurous_trinkets$resetDrawnProjectile();
			return;
		}
		// On the client the record is only cleared and the inventory marked changed; the item is
		// neither re-inserted nor dropped there.
		if (entity instanceof Player player && player.level().isClientSide())
		{
			player.getInventory().setChanged();
			((LivingEntityAccess) entity).adventurous_trinkets$resetDrawnProjectile();
			return;
		}
		var trinket_slots = TrinketsWrapper.slots(entity, "chest", "back");
		// The index is bounds-checked because the slot count may have changed since the draw.
		if (trinket_slots != null && drawn_projectile.back_slot_idx < trinket_slots.getContainerSize())
		{
			var back_stack = trinket_slots.getItem(drawn_projectile.back_slot_idx);
			var old_contents = back_stack.get(DataComponents.BUNDLE_CONTENTS);
			if (old_contents != null)
			{
				var new_contents = old_contents.asMutable();
				// The item counts as returned when tryInsert reports a positive count.
				if (new_contents.tryInsert(drawn_projectile.stack) > 0)
				{
					drawn_projectile = null;
					back_stack.set(DataComponents.BUNDLE_CONTENTS, new_contents.toImmutable());
				}
			}
		}
		// Next fallback after the bundle: a player's inventory.
		fit_on_player:
		if (drawn_projectile != null)
		{
			if (entity instanceof Player player && player.getInventory().add(drawn_projectile.stack))
			{
				drawn_projectile = null;
				break fit_on_player;
			}
		}
		// Anything still held is dropped, and the record is cleared on every path that reaches
		// here.
		if (drawn_projectile != null)
			entity.drop(drawn_projectile.stack, false, Prediction.SERVER_ONLY);
		((LivingEntityAccess) entity).adventurous_trinkets$resetDrawnProjectile();
	}
	
	/**
	 * Returns true as soon as one bundle accepts a nonzero count, and false when there are no
	 * slots or none accepts.
	 */
	public static boolean tryInsert(LivingEntity entity, ItemStack stack)
	{
		var trinket_slots = TrinketsWrapper.slots(entity, "chest", "back");
		if (trinket_slots == null)
			return false;
		for (int slot_idx = 0; slot_idx < trinket_slots.getContainerSize(); slot_idx++)
		{
			var back_stack = trinket_slots.getItem(slot_idx);
			var old_contents = back_stack.get(DataComponents.BUNDLE_CONTENTS);
			if (old_contents == null)
				continue;
			var new_contents = old_contents.asMutable();
			if (new_contents.tryInsert(stack) != 0)
			{
				back_stack.set(DataComponents.BUNDLE_CONTENTS, new_contents.toImmutable());
				return true;
			}
		}
		return false;
	}
	
	public interface LivingEntityAccess {
		/// Should not be called manually.
		/// Use [#drawProjectile] instead.
		public @Nullable DrawnProjectile adventurous_trinkets$getDrawnProjectile();
		/// Should not be called manually.
		/// Use [#drawProjectile] instead.
		public ItemStack adventurous_trinkets$setDrawnProjectile(DrawnProjectile stack);
		/// Should not be called manually.
		/// Use [#redrawProjectile] instead.
		public void adventurous_trinkets$resetDrawnProjectile();
	}
	
	public interface BundleContentsMutableAccess {
		public @Nullable ItemStack adventurous_trinkets$takeSingleItem(LivingEntity entity, int stack_idx);
	}
	
	public record DrawnProjectile(int back_slot_idx, ItemStack stack) {
	}
}
