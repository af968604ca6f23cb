// Stand-in for Fabric API's FabricDataGenerator: a mod's packs and their providers, run in order.
package net.fabricmc.fabric.api.datagen.v1;

import java.io.IOException;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import net.minecraft.data.DataProvider;

public class FabricDataGenerator {
	private final FabricPackOutput output;
	private final List<DataProvider> providers = new ArrayList<>();

	public FabricDataGenerator(String modId, Path outputFolder) { this.output = new FabricPackOutput(modId, outputFolder); }

	public Pack createPack() { return new Pack(); }

	public void run() throws IOException {
		for (DataProvider provider : providers) provider.run();
	}

	public class Pack {
		public <T extends DataProvider> T addProvider(Factory<T> factory) {
			T provider = factory.create(output);
			providers.add(provider);
			return provider;
		}

		public interface Factory<T extends DataProvider> {
			T create(FabricPackOutput output);
		}
	}
}
