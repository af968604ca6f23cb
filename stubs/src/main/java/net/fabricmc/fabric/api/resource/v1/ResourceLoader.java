// Stand-in for Fabric API's ResourceLoader: the built-in packs that mods ship under resourcepacks/.
package net.fabricmc.fabric.api.resource.v1;

import java.util.ArrayList;
import java.util.List;

import net.fabricmc.fabric.api.resource.v1.pack.PackActivationType;
import net.fabricmc.loader.api.ModContainer;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;

public class ResourceLoader {
	public record BuiltinPack(Identifier id, ModContainer mod, Component name, PackActivationType activation) { }

	public static final List<BuiltinPack> BUILTIN_PACKS = new ArrayList<>();

	public static boolean registerBuiltinPack(Identifier id, ModContainer mod, Component name, PackActivationType activation) {
		// Searches the system class path, not the given mod's files as Fabric API does.
		if (ClassLoader.getSystemResource("resourcepacks/" + id.getPath() + "/pack.mcmeta") == null) return false;
		return BUILTIN_PACKS.add(new BuiltinPack(id, mod, name, activation));
	}
}
