// Stand-in for Minecraft's BowItem: drawing needs a projectile, releasing shoots (uses up) one.
package net.minecraft.world.item;

import java.util.function.Predicate;

import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

/**
 * releaseUsing ignores the draw time and spawns no arrow in this stub; Minecraft shoots an arrow
 * entity only after enough charge.
 */
public class BowItem extends ProjectileWeaponItem {
	public BowItem(Properties properties) { super(properties); }

	@Override
	public Predicate<ItemStack> getAllSupportedProjectiles() { return ARROW_ONLY; }

	@Override
	public InteractionResult use(Level level, Player player, InteractionHand hand) {
		if (!player.hasInfiniteMaterials() && player.getProjectile(player.getItemInHand(hand)).isEmpty()) return InteractionResult.FAIL;
		player.startUsingItem(hand);
		return InteractionResult.CONSUME;
	}

	@Override
	public boolean releaseUsing(ItemStack stack, Level level, LivingEntity entity, int remaining) {
		if (!(entity instanceof Player player)) return false;
		ItemStack projectile = player.getProjectile(stack);
		if (projectile.isEmpty()) return false;
		projectile.consume(1, player);
		return true;
	}
}
