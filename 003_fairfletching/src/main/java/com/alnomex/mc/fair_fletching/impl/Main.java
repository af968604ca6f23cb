/*
 * Runs the mod's startup. onInitialize first picks the trinket source for the fletching menu, then
 * passes the mod's own container to Stuff.initialize. onInitializeClient registers the client
 * screen.
 */
package com.alnomex.mc.fair_fletching.impl;

import com.alnomex.mc.fair_fletching.impl.compat.CompatAdventurousTrinkets;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.loader.api.FabricLoader;
import net.fabricmc.loader.api.ModContainer;
import net.fabricmc.loader.api.SemanticVersion;
import net.fabricmc.loader.api.VersionParsingException;
import net.minecraft.resources.Identifier;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class Main {
	public static final String MOD_ID = "fair-fletching";
	public static final Logger LOGGER = LoggerFactory.getLogger(MOD_ID);

	/**
	 * Defaults to None and is replaced below when both compat checks pass.
	 */
	public static FletchingMenu.TrinketSource trinket_source = new FletchingMenu.TrinketSource.None();

	public static void onInitialize() {
		FabricLoader loader = FabricLoader.getInstance();

		if (loader.getModContainer("adventurous-trinkets").isPresent()) {
			// Only load AdventurousTrinkets compat when Trinkets is at least the supported version.
			loader.getModContainer("trinkets-updated").ifPresent(mod_trinkets -> {
				boolean supported_trinkets = false;
				SemanticVersion version;
				try {
					version = SemanticVersion.parse("4.0.0");
				}
				catch (VersionParsingException exception) {
					// The lambda cannot throw a checked exception, so a parse failure is rethrown
					// unchecked.
					throw new RuntimeException(exception);
				}
				// For example, Trinkets 4.0.0 or 4.2.1 passes, while 3.9.0 fails and keeps the
				// None source.
				if (mod_trinkets.getMetadata().getVersion().compareTo(version) >= 0) {
					supported_trinkets = true;
				}

				if (!supported_trinkets) {
					return;
				}

				Main.trinket_source = new CompatAdventurousTrinkets.FletchingMenuTrinket();
			});
		}

		// If the mod's own container is missing, orElseThrow aborts startup.
		ModContainer mod = loader.getModContainer(MOD_ID).orElseThrow();
		Stuff.initialize(mod);
	}

	@Environment(EnvType.CLIENT)
	public static void onInitializeClient() {
		ClientStuff.initialize();
	}

	/**
	 * For example, id("fletching") gives fair-fletching:fletching.
	 */
	public static Identifier id(String path) {
		return Identifier.fromNamespaceAndPath(MOD_ID, path);
	}
}
