// Stand-in for Minecraft's KeyMapping: a named key that is down or up.
package net.minecraft.client;

import com.mojang.blaze3d.platform.InputConstants;

import net.minecraft.resources.Identifier;

public class KeyMapping {
	private final String name;
	private boolean down;

	public KeyMapping(String name, InputConstants.Type type, int key, Category category) {
		this.name = name;
	}

	public String getName() { return name; }

	public boolean isDown() { return down; }

	public void setDown(boolean down) { this.down = down; }

	public record Category(Identifier id) {
		public static Category register(Identifier id) { return new Category(id); }
	}
}
