// Stand-in for Minecraft's Camera.
package net.minecraft.client;

public class Camera {
	public float getFov() { return 70.0F; }
}
