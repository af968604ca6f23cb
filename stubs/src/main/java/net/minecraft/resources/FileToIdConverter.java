// Stand-in for Minecraft's FileToIdConverter: ids to files in a folder and back.
package net.minecraft.resources;

import java.util.List;
import java.util.Map;

import net.minecraft.server.packs.resources.Resource;
import net.minecraft.server.packs.resources.ResourceManager;

public record FileToIdConverter(String prefix, String extension) {
	public static FileToIdConverter json(String prefix) { return new FileToIdConverter(prefix, ".json"); }

	public Identifier idToFile(Identifier id) { return id.withPath(prefix + "/" + id.getPath() + extension); }

	public Map<Identifier, List<Resource>> listMatchingResourceStacks(ResourceManager manager) {
		return manager.listResourceStacks(prefix, id -> id.getPath().endsWith(extension));
	}
}
