/*
 * Wraps the weapon's held-projectile lookup so an arrow quiver is used only as a fallback. The
 * normal lookup runs first and any non-empty result wins. Otherwise the quiver draws using the
 * same validity test.
 */
package com.alnomex.mc.adventurous_trinkets.mixin;

import com.alnomex.mc.adventurous_trinkets.impl.ArrowQuiver;
import com.llamalad7.mixinextras.injector.wrapmethod.WrapMethod;
import com.llamalad7.mixinextras.injector.wrapoperation.Operation;

import java.util.function.Predicate;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.ProjectileWeaponItem;

import org.spongepowered.asm.mixin.Mixin;

@Mixin(ProjectileWeaponItem.class)
public class ProjectileWeaponItemMixin {
  @WrapMethod(method = "getHeldProjectile")
  private static ItemStack getHeldProjectile_useQuiver(LivingEntity entity, Predicate<ItemStack> valid, Operation<ItemStack> original) {
    var result = original.call(entity, valid);
    if (!result.equals(ItemStack.EMPTY)) {
      return result;
    }
    result = ArrowQuiver.drawProjectile(entity, valid);
    // A null from the quiver means nothing valid could be drawn; it becomes EMPTY to match the
    // normal return type.
    if (result == null) {
      return ItemStack.EMPTY;
    }
    return result;
  }
}
