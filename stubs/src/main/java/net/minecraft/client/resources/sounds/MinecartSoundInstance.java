// Stand-in for Minecraft's MinecartSoundInstance: a minecart's rolling sound, louder with speed.
package net.minecraft.client.resources.sounds;

import net.minecraft.util.Mth;
import net.minecraft.world.entity.vehicle.minecart.AbstractMinecart;

public class MinecartSoundInstance extends AbstractTickableSoundInstance {
	private final AbstractMinecart minecart;

	public MinecartSoundInstance(AbstractMinecart minecart) { this.minecart = minecart; }

	@Override
	public void tick() {
		float speed = (float) minecart.getDeltaMovement().horizontalDistance();
		if (speed >= 0.01F) {
			volume = Mth.clamp(speed, 0.0F, 0.5F) * 0.7F / 0.5F;
		} else {
			volume = 0.0F;
		}
	}
}
