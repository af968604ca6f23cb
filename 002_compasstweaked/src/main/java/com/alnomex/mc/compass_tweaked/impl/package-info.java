@NullMarked
package com.alnomex.mc.compass_tweaked.impl;

import org.jspecify.annotations.NullMarked;
