// Stand-in for Minecraft's SoundEvents.
package net.minecraft.sounds;

import net.minecraft.resources.Identifier;

public class SoundEvents {
	public static final SoundEvent AXE_SCRAPE = SoundEvent.createVariableRangeEvent(Identifier.withDefaultNamespace("item.axe.scrape"));
}
