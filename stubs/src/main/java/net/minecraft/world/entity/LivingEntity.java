// Stand-in for Minecraft's LivingEntity: hands, item use and dropping.
package net.minecraft.world.entity;

import net.minecraft.util.Prediction;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

import org.jspecify.annotations.Nullable;

public abstract class LivingEntity extends Entity implements ItemOwner {
	protected ItemStack useItem = ItemStack.EMPTY;
	protected int useItemRemaining;

	public LivingEntity(EntityType<?> type, Level level) { super(type, level); }

	@Override
	public LivingEntity asLivingEntity() { return this; }

	public abstract ItemStack getItemInHand(InteractionHand hand);

	public abstract void setItemInHand(InteractionHand hand, ItemStack stack);

	public boolean hasInfiniteMaterials() { return false; }

	public InteractionHand getUsedItemHand() { return isUsingItem() && useItem == getItemInHand(InteractionHand.OFF_HAND) ? InteractionHand.OFF_HAND : InteractionHand.MAIN_HAND; }

	public boolean isUsingItem() { return !useItem.isEmpty(); }

	public void startUsingItem(InteractionHand hand) {
		if (isUsingItem()) return;
		useItem = getItemInHand(hand);
		// Fixed here; Minecraft takes the remaining use time from the stack's use duration.
		useItemRemaining = 72000;
	}

	public void releaseUsingItem() {
		if (!useItem.isEmpty()) useItem.releaseUsing(level(), this, useItemRemaining);
		stopUsingItem();
	}

	public void stopUsingItem() {
		useItem = ItemStack.EMPTY;
		useItemRemaining = 0;
	}

	public @Nullable ItemEntity drop(ItemStack stack, boolean randomly, Prediction prediction) {
		if (stack.isEmpty() || level().isClientSide()) return null;
		// The randomly flag is ignored, and the item gets no throw motion, unlike Minecraft.
		ItemEntity entity = new ItemEntity(level(), getX(), getY() + 1.3, getZ(), stack);
		level().addFreshEntity(entity);
		return entity;
	}
}
