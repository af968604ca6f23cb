// Stand-in for Minecraft's RangeSelectItemModel.
package net.minecraft.client.renderer.item;

public class RangeSelectItemModel {
	public record Entry(float threshold, ItemModel.Unbaked model) { }
}
