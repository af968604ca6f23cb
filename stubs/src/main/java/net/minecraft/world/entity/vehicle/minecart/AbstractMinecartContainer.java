// Stand-in for Minecraft's AbstractMinecartContainer: a minecart with a container that slows down less as it fills.
package net.minecraft.world.entity.vehicle.minecart;

import net.minecraft.world.SimpleContainer;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

public abstract class AbstractMinecartContainer extends AbstractMinecart {
	public final SimpleContainer container = new SimpleContainer(27);

	protected AbstractMinecartContainer(EntityType<?> type, Level level) { super(type, level); }

	@Override
	protected Vec3 applyNaturalSlowdown(Vec3 movement) {
		int filled = 0;
		for (int i = 0; i < container.getContainerSize(); i++) if (!container.getItem(i).isEmpty()) filled++;
		// Counts occupied slots, not Minecraft's fill-based signal: empty gives 0.995, all 27
		// occupied gives 0.98.
		float factor = 0.98F + (15 - filled * 15 / container.getContainerSize()) * 0.001F;
		return movement.multiply(factor, 0.0, factor);
	}
}
