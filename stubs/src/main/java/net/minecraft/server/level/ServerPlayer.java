// Stand-in for Minecraft's ServerPlayer: its game mode and respawn point.
package net.minecraft.server.level;

import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.storage.LevelData;

import org.jspecify.annotations.Nullable;

public class ServerPlayer extends Player {
	public final ServerPlayerGameMode gameMode = new ServerPlayerGameMode(this);
	private @Nullable RespawnConfig respawnConfig;

	public ServerPlayer(ServerLevel level) { super(level); }

	@Override
	public ServerLevel level() { return (ServerLevel) super.level(); }

	public @Nullable RespawnConfig getRespawnConfig() { return respawnConfig; }

	public void setRespawnPosition(@Nullable RespawnConfig config, boolean sendMessage) { this.respawnConfig = config; }

	public record RespawnConfig(LevelData.RespawnData respawnData, boolean forced) { }
}
