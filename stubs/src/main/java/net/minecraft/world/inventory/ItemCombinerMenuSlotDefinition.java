// Stand-in for Minecraft's ItemCombinerMenuSlotDefinition: input slots with their rules, and a result slot.
package net.minecraft.world.inventory;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

import net.minecraft.world.item.ItemStack;

public record ItemCombinerMenuSlotDefinition(List<SlotDefinition> inputs, SlotDefinition result) {
	public record SlotDefinition(int index, int x, int y, Predicate<ItemStack> mayPlace) { }

	public static Builder create() { return new Builder(); }

	public static class Builder {
		private final List<SlotDefinition> inputs = new ArrayList<>();
		private SlotDefinition result;

		public Builder withSlot(int index, int x, int y, Predicate<ItemStack> mayPlace) {
			inputs.add(new SlotDefinition(index, x, y, mayPlace));
			return this;
		}

		public Builder withResultSlot(int index, int x, int y) {
			result = new SlotDefinition(index, x, y, stack -> false);
			return this;
		}

		public ItemCombinerMenuSlotDefinition build() { return new ItemCombinerMenuSlotDefinition(List.copyOf(inputs), result); }
	}
}
