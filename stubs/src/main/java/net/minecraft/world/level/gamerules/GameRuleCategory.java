// Stand-in for Minecraft's GameRuleCategory.
package net.minecraft.world.level.gamerules;

import net.minecraft.resources.Identifier;

public record GameRuleCategory(Identifier id) {
	public static GameRuleCategory register(Identifier id) { return new GameRuleCategory(id); }
}
