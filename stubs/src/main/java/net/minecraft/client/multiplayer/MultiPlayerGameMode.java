// Stand-in for Minecraft's MultiPlayerGameMode: acts on the client and sends the action to the integrated server.
package net.minecraft.client.multiplayer;

import net.minecraft.client.Minecraft;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;

public class MultiPlayerGameMode {
	private final Minecraft minecraft;

	public MultiPlayerGameMode(Minecraft minecraft) { this.minecraft = minecraft; }

	/**
	 * Always the integrated server's first player, acted on directly; vanilla sends a packet to
	 * the connected server instead.
	 */
	private ServerPlayer serverPlayer() { return minecraft.getSingleplayerServer().getPlayers().getFirst(); }

	public InteractionResult useItem(Player player, InteractionHand hand) {
		InteractionResult result = player.getItemInHand(hand).use(player.level(), player, hand);
		ServerPlayer server = serverPlayer();
		server.getItemInHand(hand).use(server.level(), server, hand);
		return result;
	}

	public void releaseUsingItem(Player player) {
		serverPlayer().releaseUsingItem();
		player.releaseUsingItem();
	}
}
