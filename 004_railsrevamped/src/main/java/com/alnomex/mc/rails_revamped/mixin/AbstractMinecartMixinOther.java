/*
 * Overrides two EntityMixin hooks for minecarts: movement is refused while the API reports the
 * cart as docked, and when the cart is destroyed it is released from the interruption rail it is
 * docked at.
 */
package com.alnomex.mc.rails_revamped.mixin;

import com.alnomex.mc.rails_revamped.api.RailsRevamped;
import com.alnomex.mc.rails_revamped.impl.InterruptionRailBlock;

import net.minecraft.world.entity.vehicle.minecart.AbstractMinecart;
import net.minecraft.world.level.Level;

import org.spongepowered.asm.mixin.Mixin;

@Mixin(AbstractMinecart.class)
public abstract class AbstractMinecartMixinOther extends EntityMixin {
	@Override
	protected boolean doAllowMovement() {
		// no you may not move me while i'm docked
		return RailsRevamped.API.getDocking((AbstractMinecart) (Object) this) == null;
	}

	@Override
	protected void customOnDestroy() {
		final AbstractMinecart self = (AbstractMinecart) (Object) this;

		final RailsRevamped.MinecartDocking docking = RailsRevamped.API.getDocking(self);
		if (docking == null) return;

		final Level level = this.level();

		// The block at the docking position may have changed since docking, so undocking is tried
		// only if it is still an interruption rail.
		if (level.getBlockState(docking.pos()).getBlock() instanceof InterruptionRailBlock block) {
			block.tryUndock(level, docking.pos(), self, true);
		}
	}
}
