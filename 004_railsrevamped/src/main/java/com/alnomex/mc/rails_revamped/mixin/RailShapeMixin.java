package com.alnomex.mc.rails_revamped.mixin;

import net.minecraft.world.level.block.state.properties.RailShape;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;

@Mixin(RailShape.class)
public enum RailShapeMixin {
    RAILS_REVAMPED_INTERSECTION("intersection");

    @SuppressWarnings("unused")
    @Shadow
    private RailShapeMixin(String name) {
    }
}
