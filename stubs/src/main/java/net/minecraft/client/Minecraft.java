// Stand-in for Minecraft's client: the integrated game, its player, level, game mode and tick.
package net.minecraft.client;

import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.multiplayer.MultiPlayerGameMode;
import net.minecraft.client.player.LocalPlayer;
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
		level = new ClientLevel();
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

	public void startUseItem() {
		if (player == null || gameMode == null) return;
		for (InteractionHand hand : InteractionHand.values()) {
			if (gameMode.useItem(player, hand).consumesAction()) return;
		}
	}
}
