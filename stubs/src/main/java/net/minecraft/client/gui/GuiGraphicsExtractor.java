// Stand-in for Minecraft's GuiGraphicsExtractor: records what is drawn (text, lines, textures), clipped to the scissor.
package net.minecraft.client.gui;

import java.util.ArrayList;
import java.util.List;

import com.mojang.blaze3d.pipeline.RenderPipeline;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;

public class GuiGraphicsExtractor {
	public record Draw(String kind, String what, int x, int y, int color) { }

	public final List<Draw> draws = new ArrayList<>();
	private final int width;
	private int scissorMin = Integer.MIN_VALUE;
	private int scissorMax = Integer.MAX_VALUE;

	public GuiGraphicsExtractor(int width) { this.width = width; }

	public int guiWidth() { return width; }

	public void verticalLine(int x, int y1, int y2, int color) { draws.add(new Draw("line", "", x, y1, color)); }

	/**
	 * Only the x range is kept, and only centeredText checks it, whereas Minecraft's scissor clips
	 * every draw on both axes.
	 */
	public void enableScissor(int x1, int y1, int x2, int y2) {
		scissorMin = x1;
		scissorMax = x2;
	}

	public void disableScissor() {
		scissorMin = Integer.MIN_VALUE;
		scissorMax = Integer.MAX_VALUE;
	}

	public void blit(RenderPipeline pipeline, Identifier texture, int x, int y, float u, float v, int width, int height, int textureWidth, int textureHeight) {
		draws.add(new Draw("blit", resolved(texture, texture.getPath()), x, y, -1));
	}

	public void blitSprite(RenderPipeline pipeline, Identifier sprite, int x, int y, int width, int height) {
		draws.add(new Draw("sprite", resolved(sprite, "textures/gui/sprites/" + sprite.getPath() + ".png"), x, y, -1));
	}

	/** A texture that no pack holds is drawn as the missing texture. */
	private static String resolved(Identifier id, String path) {
		return ClassLoader.getSystemResource("assets/" + id.getNamespace() + "/" + path) != null ? id.toString() : "missing:" + id;
	}

	public void centeredText(Font font, Component text, int x, int y, int color) {
		if (x >= scissorMin && x < scissorMax) draws.add(new Draw("text", text.getString(), x, y, color));
	}
}
