/*
 * Lets a player look through a tagged item worn in the hand/spyglass trinket slot by swapping it
 * into the selected hotbar slot while the item is in use. On a key press, the client does the
 * swap, asks the server to do the same and starts using the item; onStopUsing swaps the stacks
 * back. A ScopingState stored on the player through PlayerAccess records both slot indices. A
 * non-null state also refuses any second start until the state is cleared.
 */
package com.alnomex.mc.adventurous_trinkets.impl;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.client.Minecraft;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.Identifier;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

import org.jspecify.annotations.Nullable;

public class ScopingAccessory
{
	@Environment(EnvType.CLIENT)
	public static void startScoping(Minecraft client)
	{
		// Skips when there is no player or game mode, or when an item is already in use, so an
		// ongoing use is not replaced.
		if (client.player == null || client.gameMode == null || client.player.isUsingItem())
			return;
		if (!commonStartScoping(client.player))
			return;
		// commonStartScoping has just stored this state on success, so it cannot be null here.
		var state = ((PlayerAccess) client.player).adventurous_trinkets$getScoping();
		assert state != null;
		// The server handler runs the same slot search on its own player so both sides hold the
		// swapped stacks.
		ClientPlayNetworking.send(new StartScopingServerboundPayload(state.trinket_slot));
		// Use begins with whatever stack now sits in the selected hotbar slot, which is the
		// swapped-in scope.
		client.startUseItem();
	}
	
	@Environment(EnvType.CLIENT)
	public static void stopScoping(Minecraft client)
	{
		if (client.player == null || client.gameMode == null)
			return;
		var state = ((PlayerAccess) client.player).adventurous_trinkets$getScoping();
		// Release is skipped unless a scoping swap is recorded and an item is actually in use.
		if (state == null || !client.player.isUsingItem())
			return;
		client.gameMode.releaseUsingItem(client.player);
	}
	
	private static boolean commonStartScoping(Player player)
	{
		if (((PlayerAccess) player).adventurous_trinkets$getScoping() != null)
			return false;
		var trinket_slots = TrinketsWrapper.slots(player, "hand", "spyglass");
		if (trinket_slots == null)
			return false;
		// The first tagged stack wins. For example, with a scope in trinket slot 1 and hotbar slot
		// 3 selected, the scope moves to hotbar 3 and hotbar 3's old stack goes to trinket slot 1.
		for (int slot_idx = 0; slot_idx < trinket_slots.getContainerSize(); slot_idx++)
		{
			var scope = trinket_slots.getItem(slot_idx);
			if (scope.is(Stuff.TAG_ALLOWS_SCOPING))
			{
				int hotbar_slot_idx = player.getInventory().getSelectedSlot();
				trinket_slots.setItem(slot_idx, swap(player, scope, hotbar_slot_idx));
				((PlayerAccess) player).adventurous_trinkets$setScoping(new ScopingState(slot_idx, hotbar_slot_idx));
				player.getInventory().setChanged();
				trinket_slots.setChanged();
				return true;
			}
		}
		return false;
	}
	
	public static void onStopUsing(Player player)
	{
		var state = ((PlayerAccess) player).adventurous_trinkets$getScoping();
		if (state == null)
			return;
		var trinket_slots = TrinketsWrapper.slots(player, "hand", "spyglass");
		if (trinket_slots == null)
			return;
		((PlayerAccess) player).adventurous_trinkets$setScoping(null);
		int slot_idx = state.trinket_slot;
		trinket_slots.setItem(slot_idx, swap(player, trinket_slots.getItem(slot_idx), state.hotbar_slot));
		player.getInventory().setChanged();
		trinket_slots.setChanged();
	}
	
	/**
	 * Places the stack in the hotbar slot and returns the stack that was there before.
	 */
	private static ItemStack swap(Player player, ItemStack stack, int hotbar_slot)
	{
		var buf = player.getInventory().getItem(hotbar_slot);
		player.getInventory().setItem(hotbar_slot, stack);
		return buf;
	}
	
	public interface PlayerAccess
	{
		public @Nullable ScopingState adventurous_trinkets$getScoping();
		public void adventurous_trinkets$setScoping(@Nullable ScopingState scoping);
	}
	
	/**
	 * trinket_slot indexes the hand/spyglass container; hotbar_slot is the slot selected when
	 * scoping began.
	 */
	public record ScopingState(int trinket_slot, int hotbar_slot)
	{
	}
	
	public record StartScopingServerboundPayload(int slot_idx) implements CustomPacketPayload
	{
		public static final Identifier                              ID    =
			Main.id("start_scoping");
		public static final CustomPacketPayload.Type<StartScopingServerboundPayload> TYPE  = new CustomPacketPayload.Type<>(
			ID);
		/**
		 * Encodes the payload as one int.
		 */
		public static final StreamCodec<RegistryFriendlyByteBuf, StartScopingServerboundPayload> CODEC = StreamCodec.composite(
				ByteBufCodecs.INT,
				StartScopingServerboundPayload::slot_idx,
				StartScopingServerboundPayload::new
		);
		
		@Override
		public Type<? extends CustomPacketPayload> type()
		{
			return TYPE;
		}
		
		public void onReceive(ServerPlayNetworking.Context context)
		{
			// Runs the server's own search instead of reading slot_idx.
			commonStartScoping(context.player());
		}
	}
}
