/*
 * The default getSerializedName throws AssertionError, so its body must be supplied elsewhere
 * before any call.
 */
package com.alnomex.mc.rails_revamped.impl;

import net.minecraft.util.StringRepresentable;

public class Accessors {
    public interface StringRepresentableTweak extends StringRepresentable {
        default String getSerializedName() {
            throw new AssertionError("implemented in mixin");
        }
    }
}
