/*
 * Adds an extra RailShape enum constant whose string argument is "intersection". The constructor
 * here has an empty body.
 */
package com.alnomex.mc.rails_revamped.mixin;

import net.minecraft.world.level.block.state.properties.RailShape;

import org.spongepowered.asm.mixin.Mixin;

@Mixin(RailShape.class)
public enum RailShapeMixin {
    RAILS_REVAMPED_INTERSECTION("intersection");

    @SuppressWarnings("unused")
    private RailShapeMixin(String name) {
    }
}
