// Stand-in for Minecraft's client: the integrated game, its player, level, game mode and tick.
package net.minecraft.client;

import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.rendering.v1.hud.HudElementRegistry;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.multiplayer.MultiPlayerGameMode;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.GameRenderer;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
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
	}

	public @Nullable MinecraftServer getSingleplayerServer() { return server; }

	public void tick() {
		if (server != null) server.tickServer();
		if (level != null) level.tick();
		ClientTickEvents.END_CLIENT_TICK.invoker().onEndTick(this);
	}

	/** Draws a frame of the GUI: the HUD elements in order. */
	public GuiGraphicsExtractor renderFrame() {
		GuiGraphicsExtractor graphics = new GuiGraphicsExtractor(854);
		HudElementRegistry.ELEMENTS.values().forEach(element -> element.extractRenderState(graphics, DeltaTracker.ONE));
		if (screen != null) screen.extractRenderState(graphics, 0, 0, 1.0F);
		return graphics;
	}

	public void setScreen(@Nullable Screen screen) { this.screen = screen; }

	public void startUseItem() {
		if (player == null || gameMode == null) return;
		for (InteractionHand hand : InteractionHand.values()) {
			if (gameMode.useItem(player, hand).consumesAction()) return;
		}
	}
}
