/*
 * Gives Direction.AxisDirection a serialized name: its enum constant name lower-cased with
 * Locale.ROOT, so the result does not depend on the system locale.
 */
package com.alnomex.mc.rails_revamped.mixin;

import com.alnomex.mc.rails_revamped.impl.Accessors;

import java.util.Locale;

import net.minecraft.core.Direction;

import org.spongepowered.asm.mixin.Mixin;

@Mixin(Direction.AxisDirection.class)
public class AxisDirectionMixin implements Accessors.StringRepresentableTweak {
	@Override
	public String getSerializedName() {
		return ((Direction.AxisDirection) (Object) this).name().toLowerCase(Locale.ROOT);
	}
}
