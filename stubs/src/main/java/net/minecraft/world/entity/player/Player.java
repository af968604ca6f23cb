// Stand-in for Minecraft's Player: an inventory, hands and projectile lookup.
package net.minecraft.world.entity.player;

import java.util.Optional;

import net.minecraft.core.GlobalPos;
import net.minecraft.util.Prediction;
import net.minecraft.resources.Identifier;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.ProjectileWeaponItem;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

import org.jspecify.annotations.Nullable;

public abstract class Player extends LivingEntity {
	private final Inventory inventory = new Inventory(this);
	public boolean creative;
	public @Nullable AbstractContainerMenu containerMenu;
	private Optional<GlobalPos> lastDeathLocation = Optional.empty();

	public Player(Level level) { super(EntityType.PLAYER, level); }

	public Inventory getInventory() { return inventory; }

	@Override
	public ItemStack getItemInHand(InteractionHand hand) {
		return hand == InteractionHand.MAIN_HAND ? inventory.getSelectedItem() : inventory.getItem(Inventory.SLOT_OFFHAND);
	}

	@Override
	public void setItemInHand(InteractionHand hand, ItemStack stack) {
		inventory.setItem(hand == InteractionHand.MAIN_HAND ? inventory.getSelectedSlot() : Inventory.SLOT_OFFHAND, stack);
	}

	public Optional<GlobalPos> getLastDeathLocation() { return lastDeathLocation; }

	public void setLastDeathLocation(Optional<GlobalPos> location) { this.lastDeathLocation = location; }

	public void drop(ItemStack stack, boolean randomly) { drop(stack, randomly, Prediction.SERVER_ONLY); }

	public void handleExtraItemsCreatedOnUse(ItemStack stack) {
		if (!getInventory().add(stack)) drop(stack, false);
	}

	/** The player uses an entity, as a right click on it does. */
	public InteractionResult interactOn(Entity entity, InteractionHand hand, Vec3 location) { return entity.interact(this, hand, location); }

	public void openMenu(MenuProvider provider) { }

	/**
	 * Records nothing in this stub, unlike Minecraft, which increments the player's stat.
	 */
	public void awardStat(Identifier id) { }

	public void onEquipItem(EquipmentSlot slot, ItemStack oldItem, ItemStack newItem) { }

	public ItemStack getMainHandItem() { return getItemInHand(InteractionHand.MAIN_HAND); }

	public ItemStack getOffhandItem() { return getItemInHand(InteractionHand.OFF_HAND); }

	@Override
	public boolean hasInfiniteMaterials() { return creative; }

	public ItemStack getProjectile(ItemStack weapon) {
		if (!(weapon.getItem() instanceof ProjectileWeaponItem item)) return ItemStack.EMPTY;
		ItemStack held = ProjectileWeaponItem.getHeldProjectile(this, item.getSupportedHeldProjectiles());
		if (!held.isEmpty()) return held;
		for (int i = 0; i < inventory.getContainerSize(); i++) {
			if (item.getAllSupportedProjectiles().test(inventory.getItem(i))) return inventory.getItem(i);
		}
		// Minecraft returns a default arrow here for players with infinite materials; this stub
		// gives empty even in creative.
		return ItemStack.EMPTY;
	}
}
