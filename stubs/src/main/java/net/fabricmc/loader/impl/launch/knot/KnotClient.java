// Stand-in for Fabric Loader's KnotClient: calls the entrypoints, starts the integrated game and runs it.
package net.fabricmc.loader.impl.launch.knot;

import java.io.IOException;
import java.nio.file.Path;

import net.fabricmc.fabric.api.client.keymapping.v1.KeyMappingHelper;
import net.fabricmc.fabric.api.datagen.v1.FabricDataGenerator;
import net.fabricmc.fabric.api.networking.v1.PayloadTypeRegistry;
import net.fabricmc.loader.impl.FabricLoaderImpl;
import net.minecraft.client.Minecraft;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.server.Bootstrap;

/**
 * Unlike Fabric Loader's KnotClient, whose main sets up the Knot class loader and launches the
 * game, this stub calls the main and client entrypoints itself, starts an in-process integrated
 * game, runs 20 ticks and prints what was registered; with the fabric-api.datagen property set it
 * runs the fabric-datagen entrypoints instead.
 */
public final class KnotClient {
	private static boolean initialized;

	public static void main(String[] args) throws IOException {
		if (System.getProperty("fabric-api.datagen") != null) {
			runDataGeneration(Path.of(System.getProperty("fabric-api.datagen.output-dir", "generated")));
			return;
		}
		Minecraft client = start();
		for (int i = 0; i < 20; i++) client.tick();
		System.out.println("HUD frame:");
		client.renderFrame().draws.forEach(draw -> System.out.println("  " + draw));
		System.out.println("Mods:");
		FabricLoaderImpl.INSTANCE.getMods().forEach(mod -> System.out.println("  " + mod.getId() + " " + mod.getVersion().getFriendlyString()));
		System.out.println("Mixins applied:");
		KnotAgent.APPLIED.forEach((target, mixins) -> System.out.println("  " + target + " <- " + mixins));
		System.out.println("Items: " + BuiltInRegistries.ITEM.keySet().stream().filter(id -> !id.getNamespace().equals("minecraft")).toList());
		System.out.println("Game rules: " + BuiltInRegistries.GAME_RULE.keySet());
		System.out.println("Serverbound payloads: " + PayloadTypeRegistry.serverboundPlay().codecs.keySet().stream().map(t -> t.id()).toList());
		System.out.println("Clientbound payloads: " + PayloadTypeRegistry.clientboundPlay().codecs.keySet().stream().map(t -> t.id()).toList());
		System.out.println("Key mappings: " + KeyMappingHelper.KEY_MAPPINGS.stream().map(k -> k.getName()).toList());
		System.out.println("Ran 20 ticks.");
	}

	/** Initializes the mods, then runs each mod's fabric-datagen entrypoints and writes what their providers generate. */
	public static void runDataGeneration(Path output) throws IOException {
		initialize();
		for (FabricLoaderImpl.Mod mod : FabricLoaderImpl.INSTANCE.getMods()) {
			if (mod.entrypoints("fabric-datagen").isEmpty()) continue;
			FabricDataGenerator generator = new FabricDataGenerator(mod.getId(), output);
			FabricLoaderImpl.INSTANCE.invokeEntrypoints(mod, "fabric-datagen", generator);
			generator.run();
			System.out.println("Generated data of " + mod.getId() + " in " + output);
		}
	}

	/** Calls the main and client entrypoints once, then starts the integrated game. */
	public static synchronized Minecraft start() {
		Minecraft client = Minecraft.getInstance();
		if (client.getSingleplayerServer() == null) {
			initialize();
			client.startIntegratedGame();
		}
		return client;
	}

	private static synchronized void initialize() {
		if (initialized) return;
		initialized = true;
		Bootstrap.bootStrap();
		FabricLoaderImpl.INSTANCE.invokeEntrypoints("main");
		FabricLoaderImpl.INSTANCE.invokeEntrypoints("client");
	}
}
