// Stand-in for Minecraft's ItemCombinerScreen: draws its menu's background texture and error icon.
package net.minecraft.client.gui.screens.inventory;

import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.renderer.RenderPipelines;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.inventory.ItemCombinerMenu;

public abstract class ItemCombinerScreen<T extends ItemCombinerMenu> extends Screen {
	protected final T menu;
	private final Identifier menuResource;
	protected int imageWidth = 176;
	protected int imageHeight = 166;
	/**
	 * Centred on a fixed 854 by 480 screen when the screen is built, whereas Minecraft's screens
	 * set leftPos and topPos in init from the real screen size.
	 */
	protected int leftPos = (854 - imageWidth) / 2;
	protected int topPos = (480 - imageHeight) / 2;

	public ItemCombinerScreen(T menu, Inventory inventory, Component title, Identifier menuResource) {
		super(title);
		this.menu = menu;
		this.menuResource = menuResource;
	}

	public T getMenu() { return menu; }

	@Override
	public void extractRenderState(GuiGraphicsExtractor graphics, int mouseX, int mouseY, float partialTick) {
		extractBackground(graphics, mouseX, mouseY, partialTick);
	}

	public void extractBackground(GuiGraphicsExtractor graphics, int mouseX, int mouseY, float partialTick) {
		graphics.blit(RenderPipelines.GUI_TEXTURED, menuResource, leftPos, topPos, 0.0F, 0.0F, imageWidth, imageHeight, 256, 256);
		extractErrorIcon(graphics, leftPos, topPos);
	}

	protected abstract void extractErrorIcon(GuiGraphicsExtractor graphics, int xo, int yo);
}
