// Stand-in for Fabric Loader's KnotClient: calls the entrypoints, starts the integrated game and runs it.
package net.fabricmc.loader.impl.launch.knot;

import net.fabricmc.fabric.api.client.keymapping.v1.KeyMappingHelper;
import net.fabricmc.fabric.api.networking.v1.PayloadTypeRegistry;
import net.fabricmc.loader.impl.FabricLoaderImpl;
import net.minecraft.client.Minecraft;
import net.minecraft.core.registries.BuiltInRegistries;

public final class KnotClient {
	private static boolean started;

	public static void main(String[] args) {
		Minecraft client = start();
		for (int i = 0; i < 20; i++) client.tick();
		System.out.println("Mods:");
		FabricLoaderImpl.INSTANCE.getMods().forEach(mod -> System.out.println("  " + mod.getId() + " " + mod.getVersion().getFriendlyString()));
		System.out.println("Mixins applied:");
		KnotAgent.APPLIED.forEach((target, mixins) -> System.out.println("  " + target + " <- " + mixins));
		System.out.println("Items: " + BuiltInRegistries.ITEM.keySet().stream().filter(id -> !id.getNamespace().equals("minecraft")).toList());
		System.out.println("Serverbound payloads: " + PayloadTypeRegistry.serverboundPlay().codecs.keySet().stream().map(t -> t.id()).toList());
		System.out.println("Clientbound payloads: " + PayloadTypeRegistry.clientboundPlay().codecs.keySet().stream().map(t -> t.id()).toList());
		System.out.println("Key mappings: " + KeyMappingHelper.KEY_MAPPINGS.stream().map(k -> k.getName()).toList());
		System.out.println("Ran 20 ticks.");
	}

	/** Calls the main and client entrypoints once, then starts the integrated game. */
	public static synchronized Minecraft start() {
		Minecraft client = Minecraft.getInstance();
		if (!started) {
			started = true;
			FabricLoaderImpl.INSTANCE.invokeEntrypoints("main");
			FabricLoaderImpl.INSTANCE.invokeEntrypoints("client");
			client.startIntegratedGame();
		}
		return client;
	}
}
