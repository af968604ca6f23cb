/*
 * Mixin into Player that adds a per-player scoping state field and exposes it through the
 * ScopingAccessory.PlayerAccess getter and setter.
 */
package com.alnomex.mc.adventurous_trinkets.mixin;

import com.alnomex.mc.adventurous_trinkets.impl.ScopingAccessory;

import net.minecraft.world.entity.player.Player;

import org.jspecify.annotations.Nullable;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;

@Mixin(Player.class)
public class PlayerMixin implements ScopingAccessory.PlayerAccess {
  @Unique private ScopingAccessory.@Nullable ScopingState scoping_state = null;

  @Override
  public ScopingAccessory.@Nullable ScopingState adventurous_trinkets$getScoping() {
    return this.scoping_state;
  }

  @Override
  public void adventurous_trinkets$setScoping(ScopingAccessory.@Nullable ScopingState state) {
    this.scoping_state = state;
  }
}
