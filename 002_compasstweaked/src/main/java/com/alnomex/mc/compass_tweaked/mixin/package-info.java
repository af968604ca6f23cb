/**
 * Makes JSpecify treat every type use in the mixin package as non-null unless annotated otherwise.
 */
@NullMarked
package com.alnomex.mc.compass_tweaked.mixin;

import org.jspecify.annotations.NullMarked;
