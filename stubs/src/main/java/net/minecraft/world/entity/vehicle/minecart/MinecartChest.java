// Stand-in for Minecraft's MinecartChest.
package net.minecraft.world.entity.vehicle.minecart;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;

public class MinecartChest extends AbstractMinecartContainer {
	public MinecartChest(EntityType<?> type, Level level) { super(type, level); }

	@Override
	protected Item getDropItem() { return Items.CHEST_MINECART; }
}
