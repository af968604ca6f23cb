// Stand-in for Trinkets' TrinketsApi: each living entity's trinket slots, as data/trinkets/entities/*.json give them.
package eu.pb4.trinkets.api;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;
import net.minecraft.server.packs.resources.Resource;
import net.minecraft.server.packs.resources.ResourceManager;
import net.minecraft.world.entity.LivingEntity;

public class TrinketsApi {
	private static final Map<LivingEntity, TrinketAttachment> ATTACHMENTS = new WeakHashMap<>();
	private static Map<Identifier, List<String>> slots;

	public static TrinketAttachment getAttachment(LivingEntity entity) {
		return ATTACHMENTS.computeIfAbsent(entity, e -> new TrinketAttachment(slotsOf(BuiltInRegistries.ENTITY_TYPE.getKey(e.getType()))));
	}

	/** The client part of Trinkets: the server's trinket slots reach the client's player each tick. */
	public static void initializeClient() {
		// Copies the server's first player's stacks straight into client.player's slots every
		// tick, unlike Trinkets, which sends them to the client over the network.
		ClientTickEvents.END_CLIENT_TICK.register(client -> getAttachment(client.getSingleplayerServer().getPlayers().getFirst()).inventories
			.forEach((slot, inventory) -> {
				for (int i = 0; i < inventory.getContainerSize(); i++) getAttachment(client.player).getInventory(slot).setItem(i, inventory.getItem(i).copy());
			}));
	}

	/**
	 * Reads the slot files once and keeps them, unlike Trinkets, which reloads them with the data
	 * packs.
	 */
	private static synchronized List<String> slotsOf(Identifier entityType) {
		if (slots == null) {
			slots = new HashMap<>();
			for (List<Resource> stack : ResourceManager.DATA.listResourceStacks("entities", id -> id.getNamespace().equals("trinkets") && id.getPath().endsWith(".json")).values()) {
				for (Resource resource : stack) {
					try (Reader reader = resource.openAsReader()) {
						JsonObject json = JsonParser.parseReader(reader).getAsJsonObject();
						for (JsonElement entity : json.getAsJsonArray("entities")) {
							List<String> list = slots.computeIfAbsent(Identifier.parse(entity.getAsString()), k -> new ArrayList<>());
							json.getAsJsonArray("slots").forEach(s -> { if (!list.contains(s.getAsString())) list.add(s.getAsString()); });
						}
					} catch (IOException e) {
						throw new UncheckedIOException(e);
					}
				}
			}
		}
		return slots.getOrDefault(entityType, List.of());
	}
}
