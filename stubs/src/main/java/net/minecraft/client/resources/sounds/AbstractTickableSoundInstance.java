// Stand-in for Minecraft's AbstractTickableSoundInstance: a playing sound whose volume is updated each tick.
package net.minecraft.client.resources.sounds;

public abstract class AbstractTickableSoundInstance {
	protected float volume;

	public float getVolume() { return volume; }

	public abstract void tick();
}
