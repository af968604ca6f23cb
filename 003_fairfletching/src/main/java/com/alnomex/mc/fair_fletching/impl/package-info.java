@NullMarked
package com.alnomex.mc.fair_fletching.impl;

import org.jspecify.annotations.NullMarked;
