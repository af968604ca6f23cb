/*
 * Registers a client key mapping and checks it at the end of every client tick. Pressing it starts
 * scoping through ScopingAccessory, and releasing it stops scoping.
 */
package com.alnomex.mc.adventurous_trinkets.impl;

import com.mojang.blaze3d.platform.InputConstants;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.keymapping.v1.KeyMappingHelper;
import net.minecraft.client.KeyMapping;

@Environment(EnvType.CLIENT)
public class ClientStuff
{
	public  static KeyMapping.Category KEY_CATEGORY =
		KeyMapping.Category.register(Main.id("keys"));
	public  static KeyMapping          KEY_SCOPE =
		KeyMappingHelper.registerKeyMapping(new KeyMapping("key.adventurous-trinkets.scope",
			InputConstants.Type.KEYBOARD, 6, KEY_CATEGORY));
	
	public static void initialize()
	{
		// A one-element array lets the tick lambda change captured state. It starts with the
		// current key state, so no transition fires on the first tick.
		var key_scope_last_state = new Boolean[] { KEY_SCOPE.isDown() };
		ClientTickEvents.END_CLIENT_TICK.register(client -> {
			// Only press and release transitions act; a held or idle key changes nothing.
			if (key_scope_last_state[0] == KEY_SCOPE.isDown()) return;
			key_scope_last_state[0] = KEY_SCOPE.isDown();
			
			if (KEY_SCOPE.isDown()) ScopingAccessory.startScoping(client);
			else ScopingAccessory.stopScoping(client);
		});
	}
}
