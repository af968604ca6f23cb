// Stand-in for Minecraft's ItemModelGenerators: flat item models and the vanilla compass's 32 needle models.
package net.minecraft.client.data.models;

import com.google.gson.JsonElement;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.function.BiConsumer;
import java.util.function.Supplier;

import net.minecraft.client.data.models.model.ItemModelUtils;
import net.minecraft.client.data.models.model.ModelLocationUtils;
import net.minecraft.client.data.models.model.ModelTemplate;
import net.minecraft.client.data.models.model.ModelTemplates;
import net.minecraft.client.data.models.model.TextureMapping;
import net.minecraft.client.renderer.item.ItemModel;
import net.minecraft.client.renderer.item.RangeSelectItemModel;
import net.minecraft.resources.Identifier;
import net.minecraft.util.Mth;
import net.minecraft.world.item.Item;

public class ItemModelGenerators {
	public final ItemModelOutput itemModelOutput;
	public final BiConsumer<Identifier, Supplier<JsonElement>> modelOutput;

	public ItemModelGenerators(ItemModelOutput itemModelOutput, BiConsumer<Identifier, Supplier<JsonElement>> modelOutput) {
		this.itemModelOutput = itemModelOutput;
		this.modelOutput = modelOutput;
	}

	public Identifier createFlatItemModel(Item item, String suffix, ModelTemplate template) {
		return template.create(ModelLocationUtils.getModelLocation(item, suffix), TextureMapping.layer0(TextureMapping.getItemTexture(item, suffix)), modelOutput);
	}

	public List<RangeSelectItemModel.Entry> createCompassModels(Item item) {
		List<RangeSelectItemModel.Entry> entries = new ArrayList<>();
		ItemModel.Unbaked first = ItemModelUtils.plainModel(createFlatItemModel(item, "_16", ModelTemplates.FLAT_ITEM));
		entries.add(ItemModelUtils.override(first, 0.0F));
		for (int i = 1; i < 32; i++) {
			int index = Mth.positiveModulo(i - 16, 32);
			ItemModel.Unbaked model = ItemModelUtils.plainModel(createFlatItemModel(item, String.format(Locale.ROOT, "_%02d", index), ModelTemplates.FLAT_ITEM));
			entries.add(ItemModelUtils.override(model, i - 0.5F));
		}
		entries.add(ItemModelUtils.override(first, 31.5F));
		return entries;
	}
}
