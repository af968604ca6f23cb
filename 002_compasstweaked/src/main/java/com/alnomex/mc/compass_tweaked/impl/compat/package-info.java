/**
 * Marks every type in this compatibility package as non-null by default under JSpecify.
 */
@NullMarked
package com.alnomex.mc.compass_tweaked.impl.compat;

import org.jspecify.annotations.NullMarked;
