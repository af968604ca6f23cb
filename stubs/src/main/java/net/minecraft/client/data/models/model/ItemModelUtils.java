// Stand-in for Minecraft's ItemModelUtils: builds item model definitions (written as JSON).
package net.minecraft.client.data.models.model;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.List;

import net.minecraft.client.color.item.ItemTintSource;
import net.minecraft.client.renderer.item.ItemModel;
import net.minecraft.client.renderer.item.RangeSelectItemModel;
import net.minecraft.client.renderer.item.properties.numeric.RangeSelectItemModelProperty;
import net.minecraft.core.component.DataComponentType;
import net.minecraft.resources.Identifier;

public class ItemModelUtils {
	public record HasComponent(DataComponentType<?> component) { }

	public static ItemModel.Unbaked plainModel(Identifier model) { return tintedModel(model); }

	public static ItemModel.Unbaked tintedModel(Identifier model, ItemTintSource... tints) {
		return () -> {
			JsonObject json = new JsonObject();
			json.addProperty("type", "minecraft:model");
			json.addProperty("model", model.toString());
			if (tints.length > 0) {
				JsonArray array = new JsonArray();
				for (ItemTintSource tint : tints) array.add(tint.toJson());
				json.add("tints", array);
			}
			return json;
		};
	}

	public static HasComponent hasComponent(DataComponentType<?> component) { return new HasComponent(component); }

	public static ItemModel.Unbaked conditional(HasComponent property, ItemModel.Unbaked onTrue, ItemModel.Unbaked onFalse) {
		return () -> {
			JsonObject json = new JsonObject();
			json.addProperty("type", "minecraft:condition");
			json.addProperty("property", "minecraft:has_component");
			json.addProperty("component", "minecraft:" + property.component().name());
			json.add("on_true", onTrue.toJson());
			json.add("on_false", onFalse.toJson());
			return json;
		};
	}

	public static ItemModel.Unbaked rangeSelect(RangeSelectItemModelProperty property, float scale, List<RangeSelectItemModel.Entry> entries) {
		return () -> {
			JsonObject json = property.toJson();
			json.addProperty("type", "minecraft:range_dispatch");
			json.addProperty("scale", scale);
			JsonArray array = new JsonArray();
			for (RangeSelectItemModel.Entry entry : entries) {
				JsonObject item = new JsonObject();
				item.addProperty("threshold", entry.threshold());
				item.add("model", entry.model().toJson());
				array.add(item);
			}
			json.add("entries", array);
			return json;
		};
	}

	public static RangeSelectItemModel.Entry override(ItemModel.Unbaked model, float threshold) { return new RangeSelectItemModel.Entry(threshold, model); }
}
