/*
 * Mixin into the powered rail block that, when PoweredRailPower.doApplyEnhancements accepts the
 * block, adds its extra state properties, replaces the default state at construction and takes
 * over the power update. During updateState, a block whose states may not be modified is reset to
 * the PoweredRailPower default state and the vanilla update then runs. Otherwise
 * PoweredRailPower.updatePower computes the powered flag and the vanilla update is cancelled. The
 * constructor hook and the property hook are gated by the same check.
 */
package com.alnomex.mc.rails_revamped.mixin;

import com.alnomex.mc.rails_revamped.impl.PoweredRailPower;
import com.llamalad7.mixinextras.injector.wrapoperation.Operation;
import com.llamalad7.mixinextras.injector.wrapoperation.WrapOperation;
import com.llamalad7.mixinextras.sugar.Local;
import com.llamalad7.mixinextras.sugar.ref.LocalRef;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.BaseRailBlock;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.PoweredRailBlock;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BooleanProperty;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(PoweredRailBlock.class)
public abstract class PoweredRailBlockMixin extends BaseRailBlock {
    /**
     * Vanilla POWERED flag, read and written in updateState after the custom power update.
     */
    @Shadow
    @Final
    public static BooleanProperty POWERED;

    /**
     * Present only so the class compiles as a BaseRailBlock subclass.
     */
    protected PoweredRailBlockMixin(boolean is_straight, BlockBehaviour.Properties properties) {
        super(is_straight, properties);
    }

    /**
     * Wraps the constructor's registerDefaultState call so the default state can be swapped before
     * it is registered.
     */
    @WrapOperation(method = "<init>", at = @At(value = "INVOKE", target = "Lnet/minecraft/world/level/block/PoweredRailBlock;registerDefaultState(Lnet/minecraft/world/level/block/state/BlockState;)V"))
    private void init_initPower(PoweredRailBlock that, BlockState state, Operation<Void> original) {
        if (PoweredRailPower.doApplyEnhancements(that)) {
            state = PoweredRailPower.withDefaultState(state);
        }
        original.call(that, state);
    }

    @Inject(method = "createBlockStateDefinition", at = @At("HEAD"))
    private void createBlockStateDefinition_appendPower(StateDefinition.Builder<Block, BlockState> builder, CallbackInfo info) {
        // The cast through Object is needed because the mixin class is not statically a
        // PoweredRailBlock.
        if (!PoweredRailPower.doApplyEnhancements((PoweredRailBlock) (Object) this)) return;
        PoweredRailPower.appendProperties(builder);
    }

    @Inject(method = "updateState", at = @At("HEAD"), cancellable = true)
    private void updateState_checkPower(BlockState state, Level level, BlockPos pos, Block neighbor_block, CallbackInfo info, @Local(argsOnly = true) LocalRef<BlockState> state_arg) {
        if (!PoweredRailPower.doApplyEnhancements((PoweredRailBlock) (Object) this)) return;

        // When state changes are not allowed here, any custom values are cleared so the block
        // behaves as vanilla.
        if (!PoweredRailPower.doModifyStates((PoweredRailBlock) (Object) this, (ServerLevel) level)) {
            // Reset to the default state and let the vanilla update run on it.
            if (!PoweredRailPower.isDefaultState(state)) {
                state = PoweredRailPower.withDefaultState(state);
                // UPDATE_CLIENTS only syncs the reset to clients.
                level.setBlock(pos, state, Block.UPDATE_CLIENTS);
                // Rewrites the method's state argument so the vanilla code continues from the
                // reset state instead of the stale one.
                state_arg.set(state);
            }
            return;
        }

        boolean powered = PoweredRailPower.updatePower(level, pos, state);
        // Reread because the state passed in may be outdated.
        state = level.getBlockState(pos); // updatePower may have set the power level
        // Writes only when the flag actually changes; UPDATE_ALL also notifies neighbouring
        // blocks.
        if (powered != state.getValue(POWERED)) {
            level.setBlock(pos, state.setValue(POWERED, powered), Block.UPDATE_ALL);
        }

        // Skip the vanilla power update.
        info.cancel();
    }
}
