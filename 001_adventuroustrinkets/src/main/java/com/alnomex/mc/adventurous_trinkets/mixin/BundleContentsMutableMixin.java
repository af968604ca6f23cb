/*
 * Adds a method to the mutable bundle contents that takes exactly one item out of a chosen slot.
 * It shrinks or removes that slot and keeps the cached total weight in step with what was taken.
 */
package com.alnomex.mc.adventurous_trinkets.mixin;

import com.alnomex.mc.adventurous_trinkets.impl.ArrowQuiver;

import java.util.List;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.component.BundleContents;
import net.minecraft.world.item.component.GrowableMutableContainer;

import org.apache.commons.lang3.math.Fraction;
import org.jspecify.annotations.Nullable;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;

@Mixin(BundleContents.Mutable.class)
public abstract class BundleContentsMutableMixin extends GrowableMutableContainer<BundleContents> implements ArrowQuiver.BundleContentsMutableAccess {
  @Shadow
  private Fraction weight;

  public BundleContentsMutableMixin(List<ItemStack> items) {
    super(items);
  }

  @Shadow
  protected abstract boolean indexIsOutsideAllowedBounds(int index);

  @Shadow
  public abstract void toggleSelectedItem(int index);

  @Override
  public @Nullable ItemStack adventurous_trinkets$takeSingleItem(LivingEntity consumer, int idx) {
    // An index outside the allowed bounds yields null rather than throwing, so callers must handle
    // a missing item.
    if (this.indexIsOutsideAllowedBounds(idx)) {
      return null;
    }

    var full_stack = this.items.get(idx);
    var stack = full_stack.consumeAndReturn(1, consumer);

    // A partly used stack is written back to its slot. An emptied stack is removed, which shifts
    // later items down one index, so the selection is reset to avoid pointing at a different item.
    if (!full_stack.isEmpty()) {
      this.items.set(idx, full_stack);
    } else {
      this.items.remove(idx);
      this.toggleSelectedItem(-1);
    }

    // Only the single taken item's weight is subtracted; getOrThrow throws if that weight cannot
    // be computed.
    this.weight = this.weight.subtract(BundleContents.getWeight(stack).getOrThrow());

    return stack;
  }
}
