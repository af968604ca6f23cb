/*
 * Gives every living entity a slot for a projectile drawn from a quiver and hooks the end of item
 * use. At the start of stopUsingItem a player's scoping accessory is told use has stopped. At its
 * return the quiver is asked to draw a fresh projectile, so the redraw sees the finished state.
 */
package com.alnomex.mc.adventurous_trinkets.mixin;

import com.alnomex.mc.adventurous_trinkets.impl.ArrowQuiver;
import com.alnomex.mc.adventurous_trinkets.impl.ScopingAccessory;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

import org.jspecify.annotations.Nullable;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(LivingEntity.class)
public class LivingEntityMixin implements ArrowQuiver.LivingEntityAccess {
  /**
   * Stays null until the quiver records a draw; it is cleared by reset or once its stack runs
   * empty.
   */
  @Unique ArrowQuiver.@Nullable DrawnProjectile drawn_projectile = null;

  @Inject(method = "stopUsingItem", at = @At("RETURN"))
  private void stopUsingItem_redrawQuiverProjectile(CallbackInfo ci) {
    ArrowQuiver.redrawProjectile((LivingEntity) (@Nullable Object) this);
  }

  @Inject(method = "stopUsingItem", at = @At("HEAD"))
  private void stopUsingItem_resetScopingAccessory(CallbackInfo ci) {
    if (((@Nullable Object) this) instanceof Player player) {
      ScopingAccessory.onStopUsing(player);
    }
  }

  @Override
  public ArrowQuiver.@Nullable DrawnProjectile adventurous_trinkets$getDrawnProjectile() {
    // A recorded projectile whose stack has been used up is dropped here, so callers only get null
    // or a non-empty stack.
    if (this.drawn_projectile != null && this.drawn_projectile.stack().isEmpty()) {
      this.drawn_projectile = null;
    }
    return this.drawn_projectile;
  }

  @Override
  public ItemStack adventurous_trinkets$setDrawnProjectile(ArrowQuiver.DrawnProjectile info) {
    // Stores the draw info and hands back its stack, so the caller can record and use the
    // projectile in one call.
    this.drawn_projectile = info;
    return this.drawn_projectile.stack();
  }

  @Override
  public void adventurous_trinkets$resetDrawnProjectile() {
    this.drawn_projectile = null;
  }
}
