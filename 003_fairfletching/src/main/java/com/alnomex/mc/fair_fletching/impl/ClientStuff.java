/*
 * Registers the client screen that is shown whenever a menu of the Stuff.MENU_FLETCHING type
 * opens.
 */
package com.alnomex.mc.fair_fletching.impl;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.client.gui.screens.MenuScreens;

@Environment(EnvType.CLIENT)
public class ClientStuff {
	public static void initialize() {
		MenuScreens.<FletchingMenu, FletchingMenu.Screen>register(
			Stuff.MENU_FLETCHING,
			FletchingMenu.Screen::new
		);
	}
}
