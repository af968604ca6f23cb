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
	public static final Block AIR = register("air", Block::new);
	public static final Block LODESTONE = register("lodestone", Block::new);
	public static final Block FLETCHING_TABLE = register("fletching_table", FletchingTableBlock::new);

	private static Block register(String name, Function<BlockBehaviour.Properties, Block> factory) {
		return register(ResourceKey.create(Registries.BLOCK, Identifier.withDefaultNamespace(name)), factory, BlockBehaviour.Properties.of());
	}

	public static Block register(ResourceKey<Block> key, Function<BlockBehaviour.Properties, Block> factory, BlockBehaviour.Properties properties) {
		return Registry.register(BuiltInRegistries.BLOCK, key, factory.apply(properties.setId(key)));
	}
}
