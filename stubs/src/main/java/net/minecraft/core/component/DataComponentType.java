// Stand-in for Minecraft's DataComponentType: a named key of an item's components.
package net.minecraft.core.component;

public record DataComponentType<T>(String name) {
}
