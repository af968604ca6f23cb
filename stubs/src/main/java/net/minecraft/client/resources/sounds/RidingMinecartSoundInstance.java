// Stand-in for Minecraft's RidingMinecartSoundInstance: the sound a player riding a minecart hears.
package net.minecraft.client.resources.sounds;

import net.minecraft.util.Mth;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.vehicle.minecart.AbstractMinecart;

public class RidingMinecartSoundInstance extends AbstractTickableSoundInstance {
	private final Player player;
	private final AbstractMinecart minecart;

	/**
	 * underwater is ignored here; Minecraft mutes the sound when it mismatches
	 * player.isUnderWater().
	 */
	public RidingMinecartSoundInstance(Player player, AbstractMinecart minecart, boolean underwater) {
		this.player = player;
		this.minecart = minecart;
	}

	private boolean shouldPlaySound() { return !minecart.isRemoved() && player.getVehicle() == minecart; }

	@Override
	public void tick() {
		float speed = (float) minecart.getDeltaMovement().horizontalDistance();
		volume = shouldPlaySound() && speed >= 0.01F ? Mth.clamp(speed, 0.0F, 0.5F) * 0.75F / 0.5F : 0.0F;
	}
}
