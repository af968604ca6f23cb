// Stand-in for Minecraft's MinecraftServer: the integrated server, one level and its players.
package net.minecraft.server;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.server.packs.resources.ResourceManager;
import net.minecraft.world.item.crafting.RecipeManager;
import net.minecraft.world.level.gamerules.GameRules;

public class MinecraftServer {
	private final ServerLevel overworld = new ServerLevel(this, ServerLevel.OVERWORLD);
	private final List<ServerPlayer> players = new ArrayList<>();
	private final RecipeManager recipeManager = new RecipeManager();
	private final GameRules gameRules = new GameRules();

	public GameRules getGameRules() { return gameRules; }

	public MinecraftServer() { recipeManager.load(ResourceManager.DATA); }

	public RecipeManager getRecipeManager() { return recipeManager; }

	public ServerLevel overworld() { return overworld; }

	public List<ServerPlayer> getPlayers() { return players; }

	/**
	 * Ticks only the overworld, whereas Minecraft's server ticks every level and does much more
	 * each tick.
	 */
	public void tickServer() { overworld.tick(); }
}
