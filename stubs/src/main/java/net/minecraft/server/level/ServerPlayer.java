// Stand-in for Minecraft's ServerPlayer: its game mode and respawn point.
package net.minecraft.server.level;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.MenuScreens;
import net.minecraft.resources.Identifier;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.level.storage.LevelData;

import org.jspecify.annotations.Nullable;

public class ServerPlayer extends Player {
	public final ServerPlayerGameMode gameMode = new ServerPlayerGameMode(this);
	private @Nullable RespawnConfig respawnConfig;
	private final Map<Identifier, Integer> stats = new HashMap<>();
	private int containerCounter;

	public ServerPlayer(ServerLevel level) { super(level); }

	@Override
	public ServerLevel level() { return (ServerLevel) super.level(); }

	/** Opens the menu here and, as the open-screen packet does, its copy and screen on the client. */
	@Override
	public void openMenu(MenuProvider provider) {
		// An open menu is not closed first, unlike Minecraft's openMenu.
		containerCounter = containerCounter % 100 + 1;
		AbstractContainerMenu menu = provider.createMenu(containerCounter, getInventory(), this);
		containerMenu = menu;
		MenuScreens.create(menu.getType(), Minecraft.getInstance(), containerCounter, provider.getDisplayName());
	}

	@Override
	public void awardStat(Identifier id) { stats.merge(id, 1, Integer::sum); }

	public int getStat(Identifier id) { return stats.getOrDefault(id, 0); }

	public @Nullable RespawnConfig getRespawnConfig() { return respawnConfig; }

	/**
	 * sendMessage is ignored here, whereas Minecraft sends the player a respawn-point message when
	 * it is true.
	 */
	public void setRespawnPosition(@Nullable RespawnConfig config, boolean sendMessage) { this.respawnConfig = config; }

	public record RespawnConfig(LevelData.RespawnData respawnData, boolean forced) { }
}
