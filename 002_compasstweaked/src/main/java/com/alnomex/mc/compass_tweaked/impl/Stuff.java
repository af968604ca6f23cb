/*
 * Registers the mod's two compass items, an item tag and the network payloads for respawn
 * knowledge, and places the compasses in the tools creative tab. The item fields are filled by
 * static initializers when the class loads, so they exist before initialize runs. The initialize
 * method registers one clientbound and one serverbound payload type, hands each incoming
 * serverbound request to the payload's own receive method, and positions both compasses in the
 * tab.
 */
package com.alnomex.mc.compass_tweaked.impl;

import com.alnomex.mc.compass_tweaked.api.CompassTweaked;

import io.netty.buffer.ByteBuf;

import java.util.function.Function;

import net.fabricmc.fabric.api.creativetab.v1.CreativeModeTabEvents;
import net.fabricmc.fabric.api.networking.v1.PayloadTypeRegistry;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.fabricmc.loader.api.ModContainer;
import net.minecraft.core.GlobalPos;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.resources.ResourceKey;
import net.minecraft.tags.TagKey;
import net.minecraft.world.item.CreativeModeTabs;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.Items;

public class Stuff {
    public static final TagKey<Item> TAG_GIVES_RESPAWN_POS_KNOWLEDGE = TagKey.create(Registries.ITEM, Main.id("gives_respawn_knowledge"));

    public static CalibratedCompassItem CALIBRATED_COMPASS
        = registerItem("calibrated_compass", CalibratedCompassItem::new);

    public static Item RETURNING_COMPASS
        = registerItem("returning_compass", Item::new);

    /**
     * The key is set on the properties before the factory runs, so the constructed item carries
     * the same id it is registered under.
     */
    private static <T extends Item> T registerItem(String name, Function<Item.Properties, T> factory) {
        ResourceKey<Item> key = ResourceKey.create(Registries.ITEM, Main.id(name));
        return Registry.register(BuiltInRegistries.ITEM, key, factory.apply(new Item.Properties().setId(key)));
    }

    /**
     * A Respawn is written as a GlobalPos (dimension plus block position) followed by a float yaw,
     * and read back by splitting the GlobalPos into dimension and position again.
     */
    public static final StreamCodec<ByteBuf, CompassTweaked.Api.Respawn> RESPAWN_STREAM_CODEC = StreamCodec.composite(
        GlobalPos.STREAM_CODEC,
        e -> GlobalPos.of(e.dimension(), e.pos()),
        ByteBufCodecs.FLOAT,
        CompassTweaked.Api.Respawn::yaw,
        (pos, yaw) -> new CompassTweaked.Api.Respawn(pos.dimension(), pos.pos(), yaw)
    );

    public static void initialize(ModContainer mod) {
        PayloadTypeRegistry.clientboundPlay().register(
            ClientRespawnKnowledge.ClientboundPayload.TYPE,
            ClientRespawnKnowledge.ClientboundPayload.CODEC
        );

        PayloadTypeRegistry.serverboundPlay().register(
            ClientRespawnKnowledge.ServerboundRequestPayload.TYPE,
            ClientRespawnKnowledge.ServerboundRequestPayload.CODEC
        );

        // The serverbound payload type is registered just above, before this receiver is added.
        ServerPlayNetworking.registerGlobalReceiver(
            ClientRespawnKnowledge.ServerboundRequestPayload.TYPE,
            (payload, context) -> payload.receive(context));


        // The calibrated compass goes right after the vanilla compass, and the returning compass
        // right before the recovery compass.
        CreativeModeTabEvents.modifyOutputEvent(CreativeModeTabs.TOOLS_AND_UTILITIES).register(tab -> {
            tab.insertAfter(Items.COMPASS, CALIBRATED_COMPASS);
            tab.insertBefore(Items.RECOVERY_COMPASS, RETURNING_COMPASS);
        });
    }
}
