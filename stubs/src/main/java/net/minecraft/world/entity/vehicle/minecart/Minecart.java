// Stand-in for Minecraft's Minecart: a rideable minecart.
package net.minecraft.world.entity.vehicle.minecart;

import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

public class Minecart extends AbstractMinecart {
	public Minecart(EntityType<?> type, Level level) { super(type, level); }

	@Override
	protected Item getDropItem() { return Items.MINECART; }

	@Override
	public InteractionResult interact(Player player, InteractionHand hand, Vec3 location) {
		// Sneaking is not checked here, unlike Minecraft, where a sneaking player is refused.
		if (isVehicle()) return InteractionResult.PASS;
		player.startRiding(this);
		return InteractionResult.SUCCESS;
	}
}
