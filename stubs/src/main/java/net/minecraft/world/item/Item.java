// Stand-in for Minecraft's Item: its properties and the use hooks the game calls.
package net.minecraft.world.item;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.core.component.DataComponentType;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.ItemLike;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;

import org.jspecify.annotations.Nullable;

public class Item implements ItemLike {
	public static final Map<Block, Item> BY_BLOCK = new HashMap<>();

	final Map<DataComponentType<?>, Object> components;
	final int maxStackSize;
	private final @Nullable Item craftingRemainder;
	private final String descriptionId;

	public Item(Properties properties) {
		this.components = properties.components;
		this.maxStackSize = properties.maxStackSize;
		this.craftingRemainder = properties.craftingRemainder;
		this.descriptionId = (properties.blockDescriptionPrefix ? "block." : "item.") + properties.id.identifier().getNamespace() + "." + properties.id.identifier().getPath();
	}

	@Override
	public Item asItem() { return this; }

	public InteractionResult useOn(UseOnContext context) { return InteractionResult.PASS; }

	public Component getName(ItemStack stack) { return Component.translatable(descriptionId); }

	/**
	 * Always false in this stub; Minecraft also gives a glint to enchanted stacks and to stacks
	 * whose glint override is set.
	 */
	public boolean isFoil(ItemStack stack) { return false; }

	public InteractionResult use(Level level, Player player, InteractionHand hand) { return InteractionResult.PASS; }

	public boolean releaseUsing(ItemStack stack, Level level, LivingEntity entity, int remaining) { return false; }

	public @Nullable ItemStackTemplate getCraftingRemainder() { return craftingRemainder == null ? null : new ItemStackTemplate(craftingRemainder, 1, craftingRemainder.components); }

	public ItemStack getDefaultInstance() { return new ItemStack(this); }

	public static class Properties {
		final Map<DataComponentType<?>, Object> components = new LinkedHashMap<>();
		int maxStackSize = 64;
		@Nullable Item craftingRemainder;
		boolean blockDescriptionPrefix;
		ResourceKey<Item> id;

		public Properties setId(ResourceKey<Item> id) { this.id = id; return this; }

		public Properties useBlockDescriptionPrefix() { this.blockDescriptionPrefix = true; return this; }

		public Properties craftRemainder(Item item) { this.craftingRemainder = item; return this; }

		public Properties stacksTo(int size) { this.maxStackSize = size; return this; }

		public <T> Properties component(DataComponentType<T> type, T value) { components.put(type, value); return this; }
	}
}
