// Stand-in for Minecraft's CompassAngleState: what a compass needle points at.
package net.minecraft.client.renderer.item.properties.numeric;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.core.GlobalPos;
import net.minecraft.core.component.DataComponents;
import net.minecraft.world.entity.ItemOwner;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.component.LodestoneTracker;

import org.jspecify.annotations.Nullable;

public class CompassAngleState {
	/**
	 * Only NONE and LODESTONE exist here, whereas Minecraft also has the SPAWN and RECOVERY
	 * targets.
	 */
	public enum CompassTarget {
		NONE("none") {
			@Override
			public @Nullable GlobalPos get(ClientLevel level, ItemStack itemStack, @Nullable ItemOwner owner) { return null; }
		},
		LODESTONE("lodestone") {
			@Override
			public @Nullable GlobalPos get(ClientLevel level, ItemStack itemStack, @Nullable ItemOwner owner) {
				LodestoneTracker tracker = itemStack.get(DataComponents.LODESTONE_TRACKER);
				return tracker != null ? tracker.target().orElse(null) : null;
			}
		};

		private final String name;

		CompassTarget(String name) { this.name = name; }

		public String getSerializedName() { return name; }

		public abstract @Nullable GlobalPos get(ClientLevel level, ItemStack itemStack, @Nullable ItemOwner owner);
	}
}
