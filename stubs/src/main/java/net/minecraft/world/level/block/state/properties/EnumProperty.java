// Stand-in for Minecraft's EnumProperty.
package net.minecraft.world.level.block.state.properties;

import java.util.Arrays;
import java.util.function.Predicate;

import net.minecraft.util.StringRepresentable;

public class EnumProperty<T extends Enum<T> & StringRepresentable> extends Property<T> {
	/**
	 * No duplicate-name check here; Minecraft throws when two values share a serialized name.
	 */
	private EnumProperty(String name, Class<T> type, Predicate<T> filter) { super(name, Arrays.stream(type.getEnumConstants()).filter(filter).toList()); }

	public static <T extends Enum<T> & StringRepresentable> EnumProperty<T> create(String name, Class<T> type) { return create(name, type, value -> true); }

	public static <T extends Enum<T> & StringRepresentable> EnumProperty<T> create(String name, Class<T> type, Predicate<T> filter) { return new EnumProperty<>(name, type, filter); }

	@Override
	public String getName(T value) { return value.getSerializedName(); }
}
