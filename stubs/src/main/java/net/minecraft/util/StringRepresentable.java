// Stand-in for Minecraft's StringRepresentable: a value with a serialized name.
package net.minecraft.util;

import com.mojang.serialization.Codec;

import java.util.Arrays;

public interface StringRepresentable {
	String getSerializedName();

	static <E extends Enum<E> & StringRepresentable> Codec<E> fromEnum(E[] values) {
		return Codec.STRING.xmap(name -> Arrays.stream(values).filter(v -> v.getSerializedName().equals(name)).findFirst().orElseThrow(), E::getSerializedName);
	}
}
