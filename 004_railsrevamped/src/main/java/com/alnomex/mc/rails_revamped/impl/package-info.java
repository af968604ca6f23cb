/**
 * Makes types in this package non-null unless annotated otherwise.
 */
@NullMarked
package com.alnomex.mc.rails_revamped.impl;

import org.jspecify.annotations.NullMarked;
