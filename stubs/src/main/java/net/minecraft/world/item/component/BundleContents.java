// Stand-in for Minecraft's BundleContents: the stacks in a bundle and their weight.
package net.minecraft.world.item.component;

import com.mojang.serialization.DataResult;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.ItemStackTemplate;

import org.apache.commons.lang3.math.Fraction;

public final class BundleContents {
	public static final BundleContents EMPTY = new BundleContents(List.of(), Fraction.ZERO, -1);

	final List<ItemStackTemplate> items;
	final Fraction weight;
	final int selectedItem;

	BundleContents(List<ItemStackTemplate> items, Fraction weight, int selectedItem) {
		this.items = items;
		this.weight = weight;
		this.selectedItem = selectedItem;
	}

	/**
	 * Always one over the max stack size here; Minecraft weighs a bundle by its contents plus a
	 * sixteenth and an occupied beehive as a full stack.
	 */
	public static DataResult<Fraction> getWeight(ItemStack stack) { return DataResult.success(Fraction.getFraction(1, stack.getMaxStackSize())); }

	public List<ItemStackTemplate> items() { return items; }

	public int size() { return items.size(); }

	public boolean isEmpty() { return items.isEmpty(); }

	public Mutable asMutable() { return new Mutable(this); }

	public static class Mutable extends GrowableMutableContainer<BundleContents> {
		private Fraction weight;
		private int selectedItem;

		public Mutable(BundleContents contents) {
			super(new ArrayList<>(contents.items.stream().map(ItemStackTemplate::create).toList()));
			this.weight = contents.weight;
			this.selectedItem = contents.selectedItem;
		}

		public int tryInsert(ItemStack stack) {
			// Has no check that the item may go into a container, unlike Minecraft, which refuses
			// items such as shulker boxes.
			if (stack.isEmpty()) return 0;
			Fraction each = getWeight(stack).getOrThrow();
			int room = Math.max(Fraction.ONE.subtract(this.weight).divideBy(each).intValue(), 0);
			int inserted = Math.min(stack.getCount(), room);
			if (inserted == 0) return 0;
			this.weight = this.weight.add(each.multiplyBy(Fraction.getFraction(inserted, 1)));
			for (int i = 0; i < this.items.size(); i++) {
				ItemStack existing = this.items.get(i);
				if (ItemStack.isSameItemSameComponents(existing, stack)) {
					this.items.remove(i);
					stack.shrink(inserted);
					this.items.addFirst(existing.copyWithCount(existing.getCount() + inserted));
					return inserted;
				}
			}
			this.items.addFirst(stack.split(inserted));
			return inserted;
		}

		protected boolean indexIsOutsideAllowedBounds(int index) { return index < 0 || index >= this.items.size(); }

		public void toggleSelectedItem(int index) { this.selectedItem = this.selectedItem != index && !indexIsOutsideAllowedBounds(index) ? index : -1; }

		@Override
		public BundleContents toImmutable() { return new BundleContents(this.items.stream().map(ItemStackTemplate::of).toList(), this.weight, this.selectedItem); }
	}
}
