// Stand-in for Minecraft's PotionContents component: which potion an item holds.
package net.minecraft.world.item.alchemy;

import net.minecraft.resources.Identifier;

/**
 * Only a potion id; Minecraft's also carries a custom colour, custom effects and a custom name.
 */
public record PotionContents(Identifier potion) { }
