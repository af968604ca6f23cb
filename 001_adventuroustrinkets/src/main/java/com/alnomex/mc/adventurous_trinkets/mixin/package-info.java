@NullMarked
package com.alnomex.mc.adventurous_trinkets.mixin;

import org.jspecify.annotations.NullMarked;
