/*
 * Client-only setup: holds the single HUD instance that the API hands out, and in initialize wires
 * optional trinkets support, the receiver for respawn-knowledge packets and the HUD layer.
 */
package com.alnomex.mc.compass_tweaked.impl;

import com.alnomex.mc.compass_tweaked.impl.compat.CompatTrinkets;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.fabricmc.fabric.api.client.rendering.v1.hud.HudElementRegistry;
import net.fabricmc.loader.api.FabricLoader;

@Environment(EnvType.CLIENT)
public class ClientStuff {
    public static final CompassHud COMPASS_HUD = new CompassHud();

    public static void
    initialize(
    ) {
        // soft dependency
        if (FabricLoader.getInstance().isModLoaded("trinkets")) {
            // Compat code runs only when that mod is present.
            CompatTrinkets.initialize();
        }

        // Each incoming respawn payload decides for itself, with the receive context, whether to
        // apply.
        ClientPlayNetworking.registerGlobalReceiver(
            ClientRespawnKnowledge.ClientboundPayload.TYPE,
            (payload, ctx) -> payload.possiblyReceive(ctx)
        );

        // Added last, so the compass HUD is drawn after HUD elements registered before it.
        HudElementRegistry.addLast(Main.id("compass"), COMPASS_HUD);
    }
}
