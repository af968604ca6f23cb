// Stand-in for Fabric Loader's FabricLoader: the loaded mods.
package net.fabricmc.loader.api;

import java.util.Optional;

import net.fabricmc.loader.impl.FabricLoaderImpl;

public interface FabricLoader {
	static FabricLoader getInstance() { return FabricLoaderImpl.INSTANCE; }

	Optional<ModContainer> getModContainer(String id);

	boolean isModLoaded(String id);
}
