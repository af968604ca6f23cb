// Stand-in for Minecraft's GameRule: an id, a category, a default value and, for numbers, a range.
package net.minecraft.world.level.gamerules;

import net.minecraft.resources.Identifier;

public record GameRule<T>(Identifier id, GameRuleCategory category, T defaultValue, double min, double max) { }
