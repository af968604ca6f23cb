/*
 * Defines the item tag for scoping trinkets. initialize registers the start-scoping payload type
 * and codec for serverbound play, then routes each received payload to its onReceive handler.
 */
package com.alnomex.mc.adventurous_trinkets.impl;

import net.fabricmc.fabric.api.networking.v1.PayloadTypeRegistry;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.fabricmc.loader.api.ModContainer;
import net.minecraft.core.registries.Registries;
import net.minecraft.tags.TagKey;
import net.minecraft.world.item.Item;

public class Stuff {
	/**
	 * Only stacks with this tag are swapped in by commonStartScoping.
	 */
	public static final TagKey<Item> TAG_ALLOWS_SCOPING =
		TagKey.create(Registries.ITEM, Main.id("allows_scoping"));
	
	public static void initialize(ModContainer mod) {
		PayloadTypeRegistry.serverboundPlay().register(
			ScopingAccessory.StartScopingServerboundPayload.TYPE,
			ScopingAccessory.StartScopingServerboundPayload.CODEC);
		
		ServerPlayNetworking.registerGlobalReceiver(
			ScopingAccessory.StartScopingServerboundPayload.TYPE,
			(payload, context) -> payload.onReceive(context));
	}
}
