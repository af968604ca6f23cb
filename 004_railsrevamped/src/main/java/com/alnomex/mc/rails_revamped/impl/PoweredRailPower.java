package com.alnomex.mc.rails_revamped.impl;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.PoweredRailBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.block.state.properties.IntegerProperty;
import net.minecraft.world.phys.Vec3;

// The vanilla powered rail takes the power level of the redstone signal it gets, and its boost and halt follow that level
public class PoweredRailPower {
    public static final IntegerProperty POWER = BlockStateProperties.POWER;

    // a powered rail carries power this many rails along its chain, as in vanilla
    private static final int CHAIN_LENGTH = 8;

    public enum BlockRegistrationStatus {
        UNREGISTERED,
        REGISTERING,
        REGISTERED
    }

    public static BlockRegistrationStatus block_registration_status = BlockRegistrationStatus.UNREGISTERED;

    // only the vanilla powered rail (not the activator rail) gets the power level
    public static boolean doApplyEnhancements(PoweredRailBlock block) {
        return switch (block_registration_status) {
            case UNREGISTERED -> false;
            case REGISTERING -> true;
            case REGISTERED -> block == Blocks.POWERED_RAIL;
        };
    }

    public static void appendProperties(StateDefinition.Builder<Block, BlockState> builder) {
        builder.add(POWER);
    }

    public static BlockState withDefaultState(BlockState state) {
        return state.setValue(POWER, 0);
    }

    public static boolean isDefaultState(BlockState state) {
        return state.getValue(POWER) == 0;
    }

    public static boolean doModifyStates(PoweredRailBlock block, ServerLevel level) {
        return level.getGameRules().get(Stuff.RULE_POWERED_RAIL_STRENGTH);
    }

    // sets the power level to the strongest signal the rail or a rail of its chain gets; returns whether it is powered
    public static boolean updatePower(Level level, BlockPos pos, BlockState state) {
        final PoweredRailBlock block = (PoweredRailBlock) state.getBlock();
        int power = level.getBestNeighborSignal(pos);
        final Direction.Axis axis = RailMechanics.shapeToAxis(state.getValue(PoweredRailBlock.SHAPE));
        for (Direction.AxisDirection sign : Direction.AxisDirection.values()) {
            final Direction direction = Direction.get(sign, axis);
            BlockPos rail_pos = pos;
            BlockState rail_state = state;
            for (int i = 0; i < CHAIN_LENGTH; i++) {
                rail_pos = RailMechanics.nextRailInChain(block, PoweredRailBlock.SHAPE, level, rail_state, rail_pos, direction,
                    other -> RailMechanics.shapeToAxis(other.getValue(PoweredRailBlock.SHAPE)) == axis);
                if (rail_pos == null) break;
                rail_state = level.getBlockState(rail_pos);
                power = Math.max(power, level.getBestNeighborSignal(rail_pos));
            }
        }
        if (power != state.getValue(POWER)) {
            level.setBlock(pos, state.setValue(POWER, power), Block.UPDATE_ALL);
        }
        return power > 0;
    }

    public static boolean doReplacePhysics(BlockState state) {
        return state.hasProperty(POWER) && !isDefaultState(state);
    }

    // the speed a minecart is boosted up to, or halted down to, on this rail
    private static double targetSpeed(BlockState state, double max_speed) {
        return max_speed * state.getValue(POWER) / 15.0;
    }

    public static boolean shouldBoostOrHalt(BlockState state, double speed_sqr, double max_speed, boolean halting_not_boosting) {
        final double target = targetSpeed(state, max_speed);
        return halting_not_boosting ? speed_sqr > target * target : speed_sqr < target * target;
    }

    // the vanilla halt (half the speed) stops at the target speed, the vanilla boost (0.06 more) stops at it too
    public static Vec3 executeBoostOrHalt(BlockState state, Vec3 wanted, double max_speed, boolean halting_not_boosting) {
        final double length = wanted.length();
        if (length == 0) return wanted;
        final double target = targetSpeed(state, max_speed);
        final double speed = halting_not_boosting ? Math.max(length, target) : Math.min(length, target);
        return wanted.scale(speed / length);
    }
}
