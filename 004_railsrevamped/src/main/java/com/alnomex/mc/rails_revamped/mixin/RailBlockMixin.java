/*
 * Empty mixin on the vanilla rail block, adding no members or injections.
 */
package com.alnomex.mc.rails_revamped.mixin;

import net.minecraft.world.level.block.RailBlock;

import org.spongepowered.asm.mixin.Mixin;

@Mixin(RailBlock.class)
public class RailBlockMixin {
}
