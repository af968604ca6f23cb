/**
 * Makes JSpecify treat types in this mixin package as non-null unless annotated otherwise.
 */
@NullMarked
package com.alnomex.mc.rails_revamped.mixin;

import org.jspecify.annotations.NullMarked;
