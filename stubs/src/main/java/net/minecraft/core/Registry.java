// Stand-in for Minecraft's Registry: a map of ids to values, with tags read from the data on the class path.
package net.minecraft.core;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStreamReader;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.IdentityHashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.tags.TagKey;

public class Registry<T> {
	private final ResourceKey<? extends Registry<T>> key;
	private final Map<Identifier, T> values = new LinkedHashMap<>();
	private final Map<T, Identifier> ids = new IdentityHashMap<>();
	private final Map<Identifier, Set<Identifier>> tags = new HashMap<>();

	public Registry(ResourceKey<? extends Registry<T>> key) { this.key = key; }

	public static <V, T extends V> T register(Registry<V> registry, ResourceKey<V> key, T value) { return register(registry, key.identifier(), value); }

	public static <V, T extends V> T register(Registry<V> registry, Identifier id, T value) {
		if (registry.values.containsKey(id)) throw new IllegalStateException("Duplicate registration " + id + " in " + registry.key.identifier());
		registry.values.put(id, value);
		registry.ids.put(value, id);
		return value;
	}

	public T getValue(Identifier id) { return values.get(id); }

	public Identifier getKey(T value) { return ids.get(value); }

	public Set<Identifier> keySet() { return Collections.unmodifiableSet(values.keySet()); }

	public boolean is(TagKey<T> tag, T value) { return tagValues(tag.location()).contains(getKey(value)); }

	private Set<Identifier> tagValues(Identifier tag) {
		Set<Identifier> cached = tags.get(tag);
		if (cached != null) return cached;
		Set<Identifier> result = new HashSet<>();
		tags.put(tag, result);
		String path = "data/" + tag.getNamespace() + "/tags/" + key.identifier().getPath() + "/" + tag.getPath() + ".json";
		try {
			// Files from every class path root are merged and any replace flag is ignored, unlike
			// Minecraft, where replace true drops entries from earlier packs.
			for (URL url : Collections.list(ClassLoader.getSystemClassLoader().getResources(path))) {
				try (var reader = new InputStreamReader(url.openStream(), StandardCharsets.UTF_8)) {
					for (JsonElement value : JsonParser.parseReader(reader).getAsJsonObject().getAsJsonArray("values")) {
						// Object entries with id and required, which Minecraft tag files allow,
						// make getAsString throw here.
						String text = value.getAsString();
						if (text.startsWith("#")) result.addAll(tagValues(Identifier.parse(text.substring(1))));
						else result.add(Identifier.parse(text));
					}
				}
			}
		} catch (IOException e) {
			throw new RuntimeException(e);
		}
		return result;
	}
}
