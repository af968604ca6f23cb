// Stand-in for Minecraft's Component: a literal text or a translation key, resolved from the lang files on the class path.
package net.minecraft.network.chat;

import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.server.packs.resources.Resource;
import net.minecraft.server.packs.resources.ResourceManager;

public record Component(String text, boolean translatable) {
	private static Map<String, String> language;

	public static Component literal(String text) { return new Component(text, false); }

	public static Component translatable(String key) { return new Component(key, true); }

	/**
	 * Always resolves against en_us, whatever language is chosen; a missing key gives the key
	 * itself, as in Minecraft.
	 */
	public String getString() { return translatable ? language().getOrDefault(text, text) : text; }

	private static synchronized Map<String, String> language() {
		if (language == null) {
			language = new HashMap<>();
			for (List<Resource> stack : ResourceManager.ASSETS.listResourceStacks("lang", id -> id.getPath().equals("lang/en_us.json")).values()) {
				for (Resource resource : stack) {
					try (Reader reader = resource.openAsReader()) {
						JsonParser.parseReader(reader).getAsJsonObject().entrySet().forEach(e -> language.put(e.getKey(), e.getValue().getAsString()));
					} catch (IOException e) {
						throw new UncheckedIOException(e);
					}
				}
			}
		}
		return language;
	}
}
