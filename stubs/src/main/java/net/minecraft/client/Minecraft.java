// Stand-in for Minecraft's client: the integrated game, its player, level, game mode and tick.
package net.minecraft.client;

import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.fabricmc.fabric.api.client.rendering.v1.hud.HudElementRegistry;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.multiplayer.MultiPlayerGameMode;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.GameRenderer;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.EntityRenderers;
import net.minecraft.client.resources.model.BlockStateModelLoader;
import net.minecraft.client.resources.sounds.AbstractTickableSoundInstance;
import net.minecraft.client.resources.sounds.MinecartSoundInstance;
import net.minecraft.client.resources.sounds.RidingMinecartSoundInstance;
import net.minecraft.resources.Identifier;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.server.packs.resources.Resource;
import net.minecraft.server.packs.resources.ResourceManager;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.vehicle.minecart.AbstractMinecart;
import net.minecraft.world.InteractionHand;

import org.jspecify.annotations.Nullable;

public class Minecraft {
	private static @Nullable Minecraft instance;

	public @Nullable LocalPlayer player;
	public @Nullable ClientLevel level;
	public @Nullable MultiPlayerGameMode gameMode;
	private @Nullable MinecraftServer server;
	public final Font font = new Font();
	public final GameRenderer gameRenderer = new GameRenderer();
	public @Nullable Screen screen;
	public Map<Identifier, List<Resource>> blockStateDefinitions = Map.of();
	private final Map<EntityType<?>, EntityRenderer<?, ?>> entityRenderers = new HashMap<>();
	/** The sounds playing, by the minecart they follow (the client shows the server's entities). */
	public final Map<AbstractMinecart, List<AbstractTickableSoundInstance>> minecartSounds = new HashMap<>();

	/**
	 * Creates the client on the first call, unlike Minecraft, which sets the instance in its
	 * constructor and only returns it here.
	 */
	public static Minecraft getInstance() {
		if (instance == null) instance = new Minecraft();
		return instance;
	}

	/** Starts the integrated server with one level and a player, and joins it. */
	public void startIntegratedGame() {
		server = new MinecraftServer();
		ServerPlayer serverPlayer = new ServerPlayer(server.overworld());
		server.overworld().addFreshEntity(serverPlayer);
		server.getPlayers().add(serverPlayer);
		level = new ClientLevel(server.overworld().dimension());
		player = new LocalPlayer(level);
		level.addFreshEntity(player);
		gameMode = new MultiPlayerGameMode(this);
		blockStateDefinitions = BlockStateModelLoader.loadBlockStates(ResourceManager.ASSETS);
		EntityRenderers.PROVIDERS.forEach((type, provider) -> entityRenderers.put(type, provider.create(new EntityRendererProvider.Context())));
	}

	public @Nullable MinecraftServer getSingleplayerServer() { return server; }

	public void tick() {
		if (server != null) server.tickServer();
		// the server sends its player's inventory to the client
		Inventory sent = server.getPlayers().getFirst().getInventory();
		for (int i = 0; i < sent.getContainerSize(); i++) player.getInventory().setItem(i, sent.getItem(i).copy());
		if (level != null) level.tick();
		for (Entity entity : server.overworld().getAllEntities()) {
			if (!(entity instanceof AbstractMinecart minecart)) continue;
			List<AbstractTickableSoundInstance> sounds = minecartSounds.computeIfAbsent(minecart, m -> new ArrayList<>(List.of(new MinecartSoundInstance(m))));
			if (minecart.getFirstPassenger() instanceof Player rider && sounds.size() == 1) sounds.add(new RidingMinecartSoundInstance(rider, minecart, false));
			sounds.forEach(AbstractTickableSoundInstance::tick);
		}
		ClientTickEvents.END_CLIENT_TICK.invoker().onEndTick(this);
	}

	/** Draws a frame of the GUI: the HUD elements in order. */
	public GuiGraphicsExtractor renderFrame() {
		// The GUI is always 854 wide here, whereas Minecraft takes the width from the window size.
		GuiGraphicsExtractor graphics = new GuiGraphicsExtractor(854);
		for (Entity entity : server.overworld().getAllEntities()) {
			@SuppressWarnings("unchecked") var renderer = (EntityRenderer<Entity, ?>) entityRenderers.get(entity.getType());
			if (renderer != null) graphics.draws.add(new GuiGraphicsExtractor.Draw("entity", renderer.textureOf(entity).toString(), (int) entity.getX(), (int) entity.getZ(), -1));
		}
		HudElementRegistry.ELEMENTS.values().forEach(element -> element.extractRenderState(graphics, DeltaTracker.ONE));
		if (screen != null) screen.extractRenderState(graphics, 0, 0, 1.0F);
		return graphics;
	}

	public void setScreen(@Nullable Screen screen) { this.screen = screen; }

	/**
	 * Only tries useItem with each hand in turn and stops at the first that consumes the action,
	 * whereas Minecraft's startUseItem first tries the entity or block under the crosshair and
	 * applies a use delay.
	 */
	public void startUseItem() {
		if (player == null || gameMode == null) return;
		for (InteractionHand hand : InteractionHand.values()) {
			if (gameMode.useItem(player, hand).consumesAction()) return;
		}
	}
}
