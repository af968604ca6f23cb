// Stand-in for Minecraft's EntityDataSerializers.
package net.minecraft.network.syncher;

import net.minecraft.world.level.block.WeatheringCopper;

public class EntityDataSerializers {
	public static final EntityDataSerializer<WeatheringCopper.WeatherState> WEATHERING_COPPER_STATE = new EntityDataSerializer<>("weathering_copper_state");
}
