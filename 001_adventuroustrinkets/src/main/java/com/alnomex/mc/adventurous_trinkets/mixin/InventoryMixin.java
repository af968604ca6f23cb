/*
 * Mixin into Inventory that shadows its final player field, so mixin code can reach the
 * inventory's owning player.
 */
package com.alnomex.mc.adventurous_trinkets.mixin;

import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;

@Mixin(Inventory.class)
public class InventoryMixin {
  @Shadow @Final public Player player;
}
