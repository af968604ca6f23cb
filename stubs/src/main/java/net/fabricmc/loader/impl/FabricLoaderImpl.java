// Stand-in for Fabric Loader's FabricLoaderImpl: reads every fabric.mod.json on the class path and calls entrypoints.
package net.fabricmc.loader.impl;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStreamReader;
import java.lang.reflect.Method;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;

import net.fabricmc.loader.api.FabricLoader;
import net.fabricmc.loader.api.ModContainer;
import net.fabricmc.loader.api.SemanticVersion;
import net.fabricmc.loader.api.Version;
import net.fabricmc.loader.api.metadata.ModMetadata;

public final class FabricLoaderImpl implements FabricLoader {
	public static final FabricLoaderImpl INSTANCE = new FabricLoaderImpl();

	public record Mod(String getId, Version getVersion, List<String> provides, JsonObject json) implements ModContainer, ModMetadata {
		@Override
		public ModMetadata getMetadata() { return this; }

		public List<String> entrypoints(String key) {
			List<String> result = new ArrayList<>();
			JsonObject entrypoints = json.getAsJsonObject("entrypoints");
			if (entrypoints != null && entrypoints.has(key)) entrypoints.getAsJsonArray(key).forEach(e -> result.add(e.getAsString()));
			return result;
		}

		public List<String> mixinConfigs() {
			List<String> result = new ArrayList<>();
			if (json.has("mixins")) for (JsonElement e : json.getAsJsonArray("mixins"))
				result.add(e.isJsonObject() ? e.getAsJsonObject().get("config").getAsString() : e.getAsString());
			return result;
		}
	}

	private final Map<String, Mod> mods = new LinkedHashMap<>();

	private FabricLoaderImpl() {
		try {
			for (URL url : Collections.list(ClassLoader.getSystemClassLoader().getResources("fabric.mod.json"))) {
				try (var reader = new InputStreamReader(url.openStream(), StandardCharsets.UTF_8)) {
					JsonObject json = JsonParser.parseReader(reader).getAsJsonObject();
					List<String> provides = new ArrayList<>();
					if (json.has("provides")) json.getAsJsonArray("provides").forEach(e -> provides.add(e.getAsString()));
					// Here a version that is not dotted numbers makes loading fail, while Fabric
					// Loader falls back to a plain string version.
					Mod mod = new Mod(json.get("id").getAsString(), SemanticVersion.parse(json.get("version").getAsString()), provides, json);
					// A second file with the same id is skipped silently, while Fabric Loader
					// stops with a duplicate mod error.
					mods.putIfAbsent(mod.getId(), mod);
				}
			}
		} catch (Exception e) {
			throw new RuntimeException("Failed to read fabric.mod.json", e);
		}
	}

	public List<Mod> getMods() { return List.copyOf(mods.values()); }

	@Override
	public Optional<ModContainer> getModContainer(String id) {
		return mods.values().stream().filter(m -> m.getId().equals(id) || m.provides().contains(id)).findFirst().map(m -> m);
	}

	@Override
	public boolean isModLoaded(String id) { return getModContainer(id).isPresent(); }

	/** Calls the static method of every entrypoint under {@code key}, as {@code class::method}, with the arguments. */
	public void invokeEntrypoints(String key, Object... args) {
		for (Mod mod : mods.values()) invokeEntrypoints(mod, key, args);
	}

	public void invokeEntrypoints(Mod mod, String key, Object... args) {
		for (String entry : mod.entrypoints(key)) {
			// Only the class::method form is handled here; Fabric Loader also accepts a plain
			// class name, which it instantiates.
			String[] parts = entry.split("::");
			try {
				Class<?> cls = Class.forName(parts[0]);
				for (Method method : cls.getMethods()) {
					if (method.getName().equals(parts[1]) && method.getParameterCount() == args.length) {
						method.invoke(null, args);
					}
				}
			} catch (ReflectiveOperationException e) {
				throw new RuntimeException("Entrypoint " + entry + " of " + mod.getId() + " failed", e.getCause() != null ? e.getCause() : e);
			}
		}
	}
}
