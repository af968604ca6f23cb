/*
 * Records in PoweredRailPower whether the vanilla powered rail block is being registered, by
 * wrapping the Blocks.register overload that takes a key, a factory and properties. The status
 * moves from UNREGISTERED to REGISTERING just before the powered_rail call and to REGISTERED right
 * after it, so code running while that block is built can tell it is the powered rail.
 */
package com.alnomex.mc.rails_revamped.mixin;

import com.alnomex.mc.rails_revamped.impl.PoweredRailPower;
import com.llamalad7.mixinextras.injector.wrapmethod.WrapMethod;
import com.llamalad7.mixinextras.injector.wrapoperation.Operation;

import java.util.function.Function;

import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockBehaviour;

import org.spongepowered.asm.mixin.Mixin;

@Mixin(Blocks.class)
public class BlocksMixin {
	@WrapMethod(method = "Lnet/minecraft/world/level/block/Blocks;register(Lnet/minecraft/resources/ResourceKey;Ljava/util/function/Function;Lnet/minecraft/world/level/block/state/BlockBehaviour$Properties;)Lnet/minecraft/world/level/block/Block;")
	private static Block register_poweredRailPowerRegistration(
			ResourceKey<Block> id,
			Function<BlockBehaviour.Properties, Block> factory,
			BlockBehaviour.Properties properties,
			Operation<Block> original
	) {
		// No registration may start while the powered rail one is in progress; these asserts are
		// checked only when assertions are enabled.
		assert PoweredRailPower.block_registration_status != PoweredRailPower.BlockRegistrationStatus.REGISTERING;

		if (id.identifier().equals(Identifier.withDefaultNamespace("powered_rail"))) {
			assert PoweredRailPower.block_registration_status == PoweredRailPower.BlockRegistrationStatus.UNREGISTERED;
			PoweredRailPower.block_registration_status = PoweredRailPower.BlockRegistrationStatus.REGISTERING;
		}

		final Block result = original.call(id, factory, properties);

		// Only the call that set REGISTERING moves the status on; other blocks leave it as it was.
		if (PoweredRailPower.block_registration_status == PoweredRailPower.BlockRegistrationStatus.REGISTERING) {
			PoweredRailPower.block_registration_status = PoweredRailPower.BlockRegistrationStatus.REGISTERED;
		}

		return result;
	}
}
