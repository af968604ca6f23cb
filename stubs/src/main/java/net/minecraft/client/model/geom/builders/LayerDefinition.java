// Stand-in for Minecraft's LayerDefinition: a model's parts (no geometry here).
package net.minecraft.client.model.geom.builders;

public record LayerDefinition(String name) { }
