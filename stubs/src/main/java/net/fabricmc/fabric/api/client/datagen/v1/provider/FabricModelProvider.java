// Stand-in for Fabric API's FabricModelProvider: writes the generated item model definitions and models as JSON.
package net.fabricmc.fabric.api.client.datagen.v1.provider;

import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.LinkedHashMap;
import java.util.Map;

import net.fabricmc.fabric.api.datagen.v1.FabricPackOutput;
import net.minecraft.client.data.models.BlockModelGenerators;
import net.minecraft.client.data.models.ItemModelGenerators;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.data.DataProvider;
import net.minecraft.resources.Identifier;

public abstract class FabricModelProvider implements DataProvider {
	private final FabricPackOutput output;

	public FabricModelProvider(FabricPackOutput output) { this.output = output; }

	public abstract void generateBlockStateModels(BlockModelGenerators blockModels);

	public abstract void generateItemModels(ItemModelGenerators itemModels);

	@Override
	public void run() throws IOException {
		Map<String, JsonElement> files = new LinkedHashMap<>();
		// Block state and block model output is never written here, unlike Fabric API, which saves
		// it with the item models.
		generateBlockStateModels(new BlockModelGenerators());
		generateItemModels(new ItemModelGenerators((item, model) -> {
			JsonObject json = new JsonObject();
			json.add("model", model.toJson());
			Identifier id = BuiltInRegistries.ITEM.getKey(item);
			files.put("assets/" + id.getNamespace() + "/items/" + id.getPath() + ".json", json);
		}, (id, model) -> files.put("assets/" + id.getNamespace() + "/models/" + id.getPath() + ".json", model.get())));
		for (Map.Entry<String, JsonElement> file : files.entrySet()) {
			Path path = output.outputFolder().resolve(file.getKey());
			Files.createDirectories(path.getParent());
			Files.writeString(path, new GsonBuilder().setPrettyPrinting().create().toJson(file.getValue()));
		}
	}
}
