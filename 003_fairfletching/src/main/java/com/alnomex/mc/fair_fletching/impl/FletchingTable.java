/*
 * Tells whether a block state belongs to the vanilla fletching table block.
 */
package com.alnomex.mc.fair_fletching.impl;

import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;

public class FletchingTable {
	public static boolean isValid(BlockState state) {
		return state.is(Blocks.FLETCHING_TABLE);
	}
}
