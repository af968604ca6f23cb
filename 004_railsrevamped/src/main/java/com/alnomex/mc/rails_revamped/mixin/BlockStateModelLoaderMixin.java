/*
 * During client model loading, swaps the block state definitions for vanilla rail and powered_rail
 * with the mod's own. The wrapped resource listing still runs first. Its map is then changed in
 * place so that each vanilla rail's file key points to the resource stack listed under the mod
 * identifier with the same path.
 */
package com.alnomex.mc.rails_revamped.mixin;

import com.alnomex.mc.rails_revamped.impl.Main;
import com.llamalad7.mixinextras.injector.wrapoperation.Operation;
import com.llamalad7.mixinextras.injector.wrapoperation.WrapOperation;

import java.util.List;
import java.util.Map;
import java.util.Objects;

import net.minecraft.client.resources.model.BlockStateModelLoader;
import net.minecraft.resources.FileToIdConverter;
import net.minecraft.resources.Identifier;
import net.minecraft.server.packs.resources.Resource;
import net.minecraft.server.packs.resources.ResourceManager;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;

@Mixin(BlockStateModelLoader.class)
public abstract class BlockStateModelLoaderMixin {
	/**
	 * Keys are vanilla identifiers and values are mod identifiers; iteration order does not matter
	 * because the keys are distinct.
	 */
	@Unique
	private static final Map<Identifier, Identifier> OVERRIDES = Map.of(
			Identifier.withDefaultNamespace("rail"), Main.id("rail"),
			Identifier.withDefaultNamespace("powered_rail"), Main.id("powered_rail")
	);

	@WrapOperation(
			method = "lambda$loadBlockStates$0",
			at = @At(value = "INVOKE", target = "Lnet/minecraft/resources/FileToIdConverter;listMatchingResourceStacks(Lnet/minecraft/server/packs/resources/ResourceManager;)Ljava/util/Map;")
	)
	private static Map<Identifier, List<Resource>> loadBlockStates_replaceRailBlockStateDefinitions(
			FileToIdConverter converter,
			ResourceManager manager,

			Operation<Map<Identifier, List<Resource>>> original
	) {
		// The returned map must be mutable, because the loop edits it directly rather than
		// building a copy.
		final var map = original.call(converter, manager);

		// replace the vanilla block state definitions of the overridden entries (rail and powered_rail)
		// by the mod's own ones

		for (Map.Entry<Identifier, Identifier> override : OVERRIDES.entrySet()) {
			// will throw an NPE if the resource is not found
			final var replacement = Objects.requireNonNull(map.get(converter.idToFile(override.getValue())));
			// replace changes only a key that is already present, so no vanilla entry is added;
			// the mod's own entry also stays in the map.
			map.replace(converter.idToFile(override.getKey()), replacement);
		}

		return map;
	}
}
