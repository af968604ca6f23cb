// Stand-in for Minecraft's ItemCombinerMenu: input slots, a result slot and the player's inventory.
package net.minecraft.world.inventory;

import net.minecraft.world.Container;
import net.minecraft.world.SimpleContainer;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.state.BlockState;

public abstract class ItemCombinerMenu extends AbstractContainerMenu {
	protected final ContainerLevelAccess access;
	protected final Player player;
	protected final Container inputSlots;
	protected final ResultContainer resultSlots = new ResultContainer();

	public ItemCombinerMenu(MenuType<?> type, int containerId, Inventory inventory, ContainerLevelAccess access, ItemCombinerMenuSlotDefinition definition) {
		super(type, containerId);
		this.access = access;
		this.player = inventory.player;
		this.inputSlots = new SimpleContainer(definition.inputs().size()) {
			@Override
			public void setChanged() { ItemCombinerMenu.this.slotsChanged(this); }
		};
		for (var input : definition.inputs()) {
			addSlot(new Slot(inputSlots, input.index(), input.x(), input.y()) {
				@Override
				public boolean mayPlace(ItemStack stack) { return input.mayPlace().test(stack); }
			});
		}
		var result = definition.result();
		addSlot(new Slot(resultSlots, result.index(), result.x(), result.y()) {
			@Override
			public boolean mayPlace(ItemStack stack) { return false; }

			@Override
			public void onTake(Player player, ItemStack stack) { ItemCombinerMenu.this.onTake(player, stack); }
		});
		for (int i = 0; i < 36; i++) addSlot(new Slot(inventory, i, 8 + i % 9 * 18, i < 9 ? 142 : 84 + (i / 9 - 1) * 18));
	}

	protected abstract boolean isValidBlock(BlockState state);

	public abstract void createResult();

	protected abstract void onTake(Player player, ItemStack carried);

	@Override
	public void slotsChanged(Container container) {
		if (container == inputSlots) createResult();
	}

	public boolean stillValid(Player player) {
		// Only the block is checked; Minecraft also requires the player to be within reach of it.
		boolean[] valid = {true};
		access.execute((level, pos) -> valid[0] = isValidBlock(level.getBlockState(pos)));
		return valid[0];
	}
}
