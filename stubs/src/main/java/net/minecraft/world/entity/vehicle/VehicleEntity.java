// Stand-in for Minecraft's VehicleEntity: destroyed, it drops its item.
package net.minecraft.world.entity.vehicle;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public abstract class VehicleEntity extends Entity {
	public VehicleEntity(EntityType<?> type, Level level) { super(type, level); }

	protected abstract Item getDropItem();

	public void destroy(ServerLevel level) {
		remove(RemovalReason.KILLED);
		// Always drops; Minecraft skips the drop when the entity-drops game rule is off.
		spawnAtLocation(level, new ItemStack(getDropItem()));
	}
}
