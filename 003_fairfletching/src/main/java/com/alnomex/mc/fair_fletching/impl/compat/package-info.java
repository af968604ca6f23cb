/**
 * Makes unannotated type usages in this package non-null by default under JSpecify.
 */
@NullMarked
package com.alnomex.mc.fair_fletching.impl.compat;

import org.jspecify.annotations.NullMarked;
