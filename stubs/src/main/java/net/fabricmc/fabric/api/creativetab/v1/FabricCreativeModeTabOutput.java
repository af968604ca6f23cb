// Stand-in for Fabric API's creative tab output: the tab's stacks, with insertions before and after an item.
package net.fabricmc.fabric.api.creativetab.v1;

import java.util.Arrays;
import java.util.Collection;
import java.util.List;

import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.ItemLike;

public record FabricCreativeModeTabOutput(List<ItemStack> stacks) {
	public void insertAfter(ItemLike after, ItemLike... items) { insert(after, 1, Arrays.stream(items).map(i -> new ItemStack(i.asItem())).toList()); }

	public void insertBefore(ItemLike before, ItemLike... items) { insert(before, 0, Arrays.stream(items).map(i -> new ItemStack(i.asItem())).toList()); }

	public void insertBefore(ItemLike before, Collection<ItemStack> added) { insert(before, 0, added); }

	private void insert(ItemLike anchor, int offset, Collection<ItemStack> added) {
		for (int i = 0; i < stacks.size(); i++) {
			if (stacks.get(i).is(anchor.asItem())) {
				stacks.addAll(i + offset, added);
				return;
			}
		}
		stacks.addAll(added);
	}
}
