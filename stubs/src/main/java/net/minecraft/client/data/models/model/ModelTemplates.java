// Stand-in for Minecraft's ModelTemplates.
package net.minecraft.client.data.models.model;

import java.util.List;

import net.minecraft.resources.Identifier;

public class ModelTemplates {
	public static final ModelTemplate FLAT_ITEM = new ModelTemplate(Identifier.withDefaultNamespace("item/generated"), List.of("layer0"));
	public static final ModelTemplate TWO_LAYERED_ITEM = new ModelTemplate(Identifier.withDefaultNamespace("item/generated"), List.of("layer0", "layer1"));
}
