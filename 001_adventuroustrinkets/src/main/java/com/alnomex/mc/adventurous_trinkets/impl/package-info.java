@NullMarked
package com.alnomex.mc.adventurous_trinkets.impl;

import org.jspecify.annotations.NullMarked;
