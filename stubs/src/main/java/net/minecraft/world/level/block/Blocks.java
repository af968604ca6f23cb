// Stand-in for Minecraft's Blocks: the vanilla blocks the mods and their jobs use.
package net.minecraft.world.level.block;

import java.util.function.Function;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.level.block.state.BlockBehaviour;

public class Blocks {
	/**
	 * Only no-collision is set; Minecraft also marks air as replaceable, lootless and air.
	 */
	public static final Block AIR = register("air", Block::new, BlockBehaviour.Properties.of().noCollision());
	public static final Block LODESTONE = register("lodestone", Block::new);
	public static final Block FLETCHING_TABLE = register("fletching_table", FletchingTableBlock::new);
	public static final Block STONE = register("stone", Block::new);
	public static final Block COMPOSTER = register("composter", ComposterBlock::new);
	public static final Block REDSTONE_BLOCK = register("redstone_block", PoweredBlock::new);
	public static final Block REDSTONE_WIRE = register("redstone_wire", RedstoneWireBlock::new, BlockBehaviour.Properties.of().noCollision());
	public static final Block RAIL = register("rail", RailBlock::new, BlockBehaviour.Properties.of().noCollision());
	public static final Block POWERED_RAIL = register("powered_rail", PoweredRailBlock::new, BlockBehaviour.Properties.of().noCollision());
	public static final Block DETECTOR_RAIL = register("detector_rail", DetectorRailBlock::new, BlockBehaviour.Properties.of().noCollision());
	public static final Block ACTIVATOR_RAIL = register("activator_rail", PoweredRailBlock::new, BlockBehaviour.Properties.of().noCollision());

	private static Block register(String name, Function<BlockBehaviour.Properties, Block> factory) { return register(name, factory, BlockBehaviour.Properties.of()); }

	private static Block register(String name, Function<BlockBehaviour.Properties, Block> factory, BlockBehaviour.Properties properties) {
		return register(ResourceKey.create(Registries.BLOCK, Identifier.withDefaultNamespace(name)), factory, properties);
	}

	public static Block register(ResourceKey<Block> key, Function<BlockBehaviour.Properties, Block> factory, BlockBehaviour.Properties properties) {
		return Registry.register(BuiltInRegistries.BLOCK, key, factory.apply(properties.setId(key)));
	}
}
