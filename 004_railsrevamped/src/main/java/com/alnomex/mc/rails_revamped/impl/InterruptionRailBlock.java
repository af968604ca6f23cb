/*
 * Docks minecarts on a straight rail that records its facing along the rail axis, whether a cart
 * is docked, and whether it is powered. `tryDock` refuses carts that are already docked anywhere.
 * Otherwise it centres the cart, stores its position and motion through the API, and marks the
 * rail occupied. `tryUndock` checks that the cart is docked at this position, clears the record,
 * gives back the stored motion and frees the rail. `updateState` stores power changes and, only
 * when power turns on while a cart is docked, calls `undockAny`. `getAhead` finds the next rail of
 * the chain that faces the same way.
 */
package com.alnomex.mc.rails_revamped.impl;

import com.alnomex.mc.rails_revamped.api.RailsRevamped;
import com.mojang.serialization.MapCodec;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.vehicle.minecart.AbstractMinecart;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.BaseRailBlock;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.block.state.properties.BooleanProperty;
import net.minecraft.world.level.block.state.properties.EnumProperty;
import net.minecraft.world.level.block.state.properties.Property;
import net.minecraft.world.level.block.state.properties.RailShape;
import net.minecraft.world.phys.AABB;

import org.jetbrains.annotations.Nullable;

// A straight rail that docks the minecart arriving on it until a redstone signal releases it
public class InterruptionRailBlock extends BaseRailBlock {
    /**
     * Builds the block from its properties alone, as the block codec needs.
     */
    public static final MapCodec<InterruptionRailBlock> CODEC = simpleCodec(InterruptionRailBlock::new);
    public static final EnumProperty<RailShape> SHAPE = BlockStateProperties.RAIL_SHAPE_STRAIGHT;
    // AxisDirection is made serializable by AxisDirectionMixin
    @SuppressWarnings({"unchecked", "rawtypes"})
    public static final Property<Direction.AxisDirection> DIRECTION = (Property) EnumProperty.create("direction", (Class) Direction.AxisDirection.class);
    /**
     * True from a successful `tryDock` until `tryUndock` frees the rail. It blocks further docking
     * meanwhile.
     */
    public static final BooleanProperty OCCUPIED = BooleanProperty.create("occupied");
    /**
     * The last signal state seen. `updateState` compares against it so only changes do work.
     */
    public static final BooleanProperty POWERED = BlockStateProperties.POWERED;

    public InterruptionRailBlock(Properties properties) {
        // `true` tells the base rail this block only takes straight shapes, which matches SHAPE.
        super(true, properties);
        this.registerDefaultState(this.stateDefinition.any()
                .setValue(SHAPE, RailShape.NORTH_SOUTH)
                .setValue(DIRECTION, Direction.AxisDirection.POSITIVE)
                .setValue(OCCUPIED, false)
                .setValue(POWERED, false));
    }

    @Override
    protected void createBlockStateDefinition(StateDefinition.Builder<Block, BlockState> builder) {
        // All four properties must be declared here, or the `setValue` calls for the default state
        // would fail.
        builder.add(SHAPE, DIRECTION, OCCUPIED, POWERED);
    }

    @Override
    protected MapCodec<InterruptionRailBlock> codec() {
        return CODEC;
    }

    @Override
    public Property<RailShape> getShapeProperty() {
        return SHAPE;
    }

    public Direction getDirection(BlockState state) {
        // Combines the rail's axis with the stored sign through RailMechanics to get the way the
        // rail faces.
        return RailMechanics.shapeToDirection(state.getValue(SHAPE), state.getValue(DIRECTION));
    }

    // the next interruption rail of the chain, facing the same way
    public @Nullable BlockPos getAhead(BlockState state, Level level, BlockPos pos) {
        final Direction direction = this.getDirection(state);
        // Only rails whose own direction equals this one continue the chain. Returns null if there
        // is none.
        return RailMechanics.nextRailInChain(this, SHAPE, level, state, pos, direction, other -> this.getDirection(other) == direction);
    }

    public boolean isDockable(BlockState state) {
        // Other blocks, occupied rails and powered rails all refuse docking, so a powered rail
        // lets carts roll through.
        return state.is(this) && !state.getValue(OCCUPIED) && !state.getValue(POWERED);
    }

    public boolean tryDock(Level level, BlockPos pos, AbstractMinecart minecart, boolean sound_feedback) {
        final BlockState state = level.getBlockState(pos);
        // A cart already docked at any position cannot dock a second time.
        if (!this.isDockable(state) || RailsRevamped.API.getDocking(minecart) != null) {
            return false;
        }

        // the motion is kept to leave with it; once docked, the minecart can't be moved
        final RailsRevamped.MinecartDocking docking = new RailsRevamped.MinecartDocking(pos, minecart.getDeltaMovement());
        // Centred on X and Z. Y is kept so the cart stays at its height on the rail.
        minecart.setPos(pos.getX() + 0.5, minecart.getY(), pos.getZ() + 0.5);
        RailsRevamped.API.setDocking(minecart, docking);
        // UPDATE_ALL sends the occupied state to clients and neighbours.
        level.setBlock(pos, state.setValue(OCCUPIED, true), Block.UPDATE_ALL);
        if (sound_feedback) playSound(level, pos, Stuff.SOUND_DOCK);
        return true;
    }

    public boolean tryUndock(Level level, BlockPos pos, AbstractMinecart minecart, boolean sound_feedback) {
        final BlockState state = level.getBlockState(pos);
        final RailsRevamped.MinecartDocking docking = RailsRevamped.API.getDocking(minecart);
        // Fails, with the failure sound, when the cart is not docked or is docked at another rail.
        if (docking == null || !docking.pos().equals(pos)) {
            if (sound_feedback) playSound(level, pos, Stuff.SOUND_UNDOCK_FAIL);
            return false;
        }

        RailsRevamped.API.setDocking(minecart, null);
        minecart.setDeltaMovement(docking.motion());
        // The block may have been replaced since docking. The cart is released anyway, but
        // OCCUPIED is only cleared on this block.
        if (state.is(this)) {
            level.setBlock(pos, state.setValue(OCCUPIED, false), Block.UPDATE_ALL);
        }
        if (sound_feedback) playSound(level, pos, Stuff.SOUND_UNDOCK);
        return true;
    }

    public boolean undockAny(Level level, BlockPos pos, boolean sound_feedback) {
        // Looks through a box one block larger on each side for carts whose record names exactly
        // this position. It stops at the first successful release.
        for (AbstractMinecart minecart : level.getEntitiesOfClass(AbstractMinecart.class, new AABB(pos).inflate(1),
                minecart -> RailsRevamped.API.getDocking(minecart) instanceof RailsRevamped.MinecartDocking docking && docking.pos().equals(pos))) {
            if (this.tryUndock(level, pos, minecart, sound_feedback)) return true;
        }
        if (sound_feedback) playSound(level, pos, Stuff.SOUND_UNDOCK_FAIL);
        return false;
    }

    // a redstone signal releases the docked minecart, and lets minecarts pass while it lasts
    @Override
    protected void updateState(BlockState state, Level level, BlockPos pos, Block neighbor_block) {
        final boolean powered = level.hasNeighborSignal(pos);
        // Unchanged power returns early, so repeated neighbour updates do not release carts or
        // rewrite the block.
        if (powered == state.getValue(POWERED)) return;

        // Written before undocking. `tryUndock` reads the block again and keeps POWERED when it
        // clears OCCUPIED; in the other order, this write would set OCCUPIED back from the stale
        // state.
        level.setBlock(pos, state.setValue(POWERED, powered), Block.UPDATE_ALL);
        // Only the change to powered releases a cart. Losing power just clears POWERED, so the
        // next cart can dock.
        if (powered && state.getValue(OCCUPIED)) {
            this.undockAny(level, pos, true);
        }
    }

    private static void playSound(Level level, BlockPos pos, SoundEvent sound) {
        // A null player makes the sound play for every nearby player.
        level.playSound(null, pos, sound, SoundSource.BLOCKS, 1.0f, 1.0f);
    }
}
