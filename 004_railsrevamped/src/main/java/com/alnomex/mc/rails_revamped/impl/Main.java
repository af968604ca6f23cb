/*
 * Starts the mod: common initialization finds this mod's container, and orElseThrow fails if it is
 * absent. It then installs an ApiImpl as RailsRevamped.API and runs Stuff.initialize. Client
 * initialization only runs ClientStuff.initialize.
 */
package com.alnomex.mc.rails_revamped.impl;

import com.alnomex.mc.rails_revamped.api.RailsRevamped;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.loader.api.FabricLoader;
import net.fabricmc.loader.api.ModContainer;
import net.minecraft.resources.Identifier;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class Main {
    public static final String MOD_ID = "rails-revamped";
    public static final Logger LOGGER = LoggerFactory.getLogger(MOD_ID);

    public static void onInitialize() {
        ModContainer mod = FabricLoader.getInstance().getModContainer(MOD_ID).orElseThrow();
        // Set before Stuff.initialize, so anything that call runs can already reach the API.
        RailsRevamped.API = new ApiImpl(mod);

        Stuff.initialize(mod);
    }

    @Environment(EnvType.CLIENT)
    public static void onInitializeClient() {
        ClientStuff.initialize();
    }

    public static Identifier id(String path) {
        // For example, id("minecart_docking") gives rails-revamped:minecart_docking.
        return Identifier.fromNamespaceAndPath(MOD_ID, path);
    }
}
