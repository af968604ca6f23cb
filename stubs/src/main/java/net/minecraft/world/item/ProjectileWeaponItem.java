// Stand-in for Minecraft's ProjectileWeaponItem: which projectiles a weapon takes and where it finds them.
package net.minecraft.world.item;

import java.util.function.Predicate;

import net.minecraft.tags.ItemTags;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.LivingEntity;

public abstract class ProjectileWeaponItem extends Item {
	public static final Predicate<ItemStack> ARROW_ONLY = stack -> stack.is(ItemTags.ARROWS);

	public ProjectileWeaponItem(Properties properties) { super(properties); }

	public Predicate<ItemStack> getSupportedHeldProjectiles() { return getAllSupportedProjectiles(); }

	public abstract Predicate<ItemStack> getAllSupportedProjectiles();

	public static ItemStack getHeldProjectile(LivingEntity entity, Predicate<ItemStack> valid) {
		if (valid.test(entity.getItemInHand(InteractionHand.OFF_HAND))) {
			return entity.getItemInHand(InteractionHand.OFF_HAND);
		}
		return valid.test(entity.getItemInHand(InteractionHand.MAIN_HAND)) ? entity.getItemInHand(InteractionHand.MAIN_HAND) : ItemStack.EMPTY;
	}
}
