// Stand-in for Minecraft's BlockStateModelLoader: lists the block state definitions of the resource packs.
package net.minecraft.client.resources.model;

import java.util.List;
import java.util.Map;
import java.util.function.Supplier;

import net.minecraft.resources.FileToIdConverter;
import net.minecraft.resources.Identifier;
import net.minecraft.server.packs.resources.Resource;
import net.minecraft.server.packs.resources.ResourceManager;

public class BlockStateModelLoader {
	private static final FileToIdConverter BLOCKSTATE_LISTER = FileToIdConverter.json("blockstates");

	public static Map<Identifier, List<Resource>> loadBlockStates(ResourceManager manager) {
		Supplier<Map<Identifier, List<Resource>>> listing = () -> BLOCKSTATE_LISTER.listMatchingResourceStacks(manager);
		return listing.get();
	}
}
