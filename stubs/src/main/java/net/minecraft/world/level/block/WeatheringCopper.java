// Stand-in for Minecraft's WeatheringCopper: the weather states of copper.
package net.minecraft.world.level.block;

import com.mojang.serialization.Codec;

import java.util.Locale;

import net.minecraft.util.StringRepresentable;

public interface WeatheringCopper {
	enum WeatherState implements StringRepresentable {
		UNAFFECTED, EXPOSED, WEATHERED, OXIDIZED;

		public static final Codec<WeatherState> CODEC = StringRepresentable.fromEnum(values());

		public WeatherState next() { return values()[Math.min(ordinal() + 1, values().length - 1)]; }

		public WeatherState previous() { return values()[Math.max(ordinal() - 1, 0)]; }

		@Override
		public String getSerializedName() { return name().toLowerCase(Locale.ROOT); }
	}
}
