// Stand-in for Minecraft's ItemStack: an item, a count and a component map.
package net.minecraft.world.item;

import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.core.component.DataComponentType;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.tags.TagKey;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.Level;

import org.jspecify.annotations.Nullable;

public final class ItemStack {
	public static final ItemStack EMPTY = new ItemStack(null, 0, Map.of());

	private final @Nullable Item item;
	private int count;
	final Map<DataComponentType<?>, Object> components;

	public ItemStack(Item item) { this(item, 1); }

	public ItemStack(Item item, int count) { this(item, count, item.components); }

	ItemStack(@Nullable Item item, int count, Map<DataComponentType<?>, Object> components) {
		this.item = item;
		this.count = count;
		this.components = new LinkedHashMap<>(components);
	}

	public boolean isEmpty() { return item == null || item == Items.AIR || count <= 0; }

	public Item getItem() { return isEmpty() ? Items.AIR : item; }

	public int getCount() { return isEmpty() ? 0 : count; }

	public void setCount(int count) { this.count = count; }

	public void grow(int amount) { setCount(count + amount); }

	public void shrink(int amount) { setCount(count - amount); }

	/**
	 * Read from the item's property in this stub; Minecraft reads the stack's own max stack size
	 * component, so a changed component has effect there.
	 */
	public int getMaxStackSize() { return getItem().maxStackSize; }

	public boolean is(Item other) { return getItem() == other; }

	public boolean is(TagKey<Item> tag) { return BuiltInRegistries.ITEM.is(tag, getItem()); }

	@SuppressWarnings("unchecked")
	public <T> @Nullable T get(DataComponentType<? extends T> type) { return (T) components.get(type); }

	public <T> @Nullable T set(DataComponentType<T> type, @Nullable T value) {
		@SuppressWarnings("unchecked") T old = (T) (value == null ? components.remove(type) : components.put(type, value));
		return old;
	}

	public <T> @Nullable T remove(DataComponentType<? extends T> type) {
		@SuppressWarnings("unchecked") T old = (T) components.remove(type);
		return old;
	}

	public boolean has(DataComponentType<?> type) { return components.containsKey(type); }

	public ItemStack copy() { return isEmpty() ? EMPTY : new ItemStack(item, count, components); }

	/**
	 * Copies the whole component map, old item's defaults included, in this stub; Minecraft keeps
	 * only the changes and takes the new item's defaults.
	 */
	public ItemStack transmuteCopy(Item item, int count) { return isEmpty() ? EMPTY : new ItemStack(item, count, components); }

	public ItemStack copyWithCount(int count) {
		ItemStack copy = copy();
		if (!copy.isEmpty()) copy.setCount(count);
		return copy;
	}

	public ItemStack split(int amount) {
		int taken = Math.min(amount, getCount());
		ItemStack result = copyWithCount(taken);
		shrink(taken);
		return result;
	}

	public void consume(int amount, @Nullable LivingEntity entity) {
		if (entity == null || !entity.hasInfiniteMaterials()) shrink(amount);
	}

	public ItemStack consumeAndReturn(int amount, @Nullable LivingEntity entity) {
		ItemStack result = copyWithCount(amount);
		consume(amount, entity);
		return result;
	}

	public static boolean isSameItemSameComponents(ItemStack a, ItemStack b) { return a.getItem() == b.getItem() && a.components.equals(b.components); }

	public InteractionResult use(Level level, Player player, InteractionHand hand) { return getItem().use(level, player, hand); }

	public @Nullable ItemStackTemplate getCraftingRemainder() { return getItem().getCraftingRemainder(); }

	/**
	 * Does nothing in this stub; Minecraft records the crafted-item statistic and calls the item's
	 * own hook.
	 */
	public void onCraftedBy(Player player, int count) { }

	/** Durability is not modelled. */
	public void hurtAndBreak(int amount, LivingEntity entity, EquipmentSlot slot) { }

	public InteractionResult useOn(UseOnContext context) { return getItem().useOn(context); }

	public boolean releaseUsing(Level level, LivingEntity entity, int remaining) { return getItem().releaseUsing(this, level, entity, remaining); }

	@Override
	public String toString() { return getCount() + " " + BuiltInRegistries.ITEM.getKey(getItem()); }
}
