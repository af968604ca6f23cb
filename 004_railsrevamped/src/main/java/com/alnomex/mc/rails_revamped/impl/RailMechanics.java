/*
 * Rail-shape helpers and minecart-on-rail rules that the block and entity code share. Shape
 * helpers classify, map and flatten rail shapes. A block-relative click position turns into a new
 * shape (and, for interruption rails, a direction sign) that is written back only when it differs,
 * subject to a game rule and a caller's veto. Docking and pushing helpers decide whether a cart
 * snaps to an interruption rail or is moved up behind another cart. nextRailInChain walks to the
 * neighbouring rail of the same block type, following slopes up or down one level.
 */
package com.alnomex.mc.rails_revamped.impl;

import com.alnomex.mc.rails_revamped.api.RailsRevamped;

import java.util.List;
import java.util.function.Predicate;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.MoverType;
import net.minecraft.world.entity.vehicle.minecart.AbstractMinecart;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.BaseRailBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.EnumProperty;
import net.minecraft.world.level.block.state.properties.Property;
import net.minecraft.world.level.block.state.properties.RailShape;
import net.minecraft.world.level.gamerules.GameRule;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;

import org.jetbrains.annotations.Nullable;

// Code that is used by multiple "features" or is about the rail block itself
public class RailMechanics {
    /**
     * Only the four corner shapes are curved; straight, ascending and any other shape give false.
     */
    public static boolean isShapeCurved(RailShape shape) {
        return switch (shape) {
            case NORTH_SOUTH, ASCENDING_NORTH, ASCENDING_SOUTH, EAST_WEST, ASCENDING_EAST, ASCENDING_WEST -> false;
            case NORTH_EAST, NORTH_WEST, SOUTH_EAST, SOUTH_WEST -> true;
            default -> false; // RAILS_REVAMPED_INTERSECTION
        };
    }

    /**
     * Callers must pass a straight or ascending shape; curves and any other shape throw.
     */
    public static Direction.Axis shapeToAxis(RailShape shape) {
        return switch (shape) {
            case NORTH_SOUTH, ASCENDING_NORTH, ASCENDING_SOUTH -> Direction.Axis.Z;
            case EAST_WEST, ASCENDING_EAST, ASCENDING_WEST -> Direction.Axis.X;
            default -> throw new IllegalStateException("Expected straight rail shape; got " + shape.getName());
        };
    }

    /**
     * For example, EAST_WEST with POSITIVE gives EAST, and NORTH_SOUTH with NEGATIVE gives NORTH.
     */
    public static Direction shapeToDirection(RailShape shape, Direction.AxisDirection sign) {
        return Direction.get(sign, shapeToAxis(shape));
    }

    /**
     * Gives the uphill side of an ascending shape and null for every flat or curved shape, so
     * callers must handle null.
     */
    public static @Nullable Direction slopeDirection(RailShape shape) {
        return switch (shape) {
            case ASCENDING_NORTH -> Direction.NORTH;
            case ASCENDING_SOUTH -> Direction.SOUTH;
            case ASCENDING_EAST -> Direction.EAST;
            case ASCENDING_WEST -> Direction.WEST;
            default -> null;
        };
    }

    /**
     * Ascending shapes are flattened to the straight shape on their axis; every other shape is
     * returned as is.
     */
    public static RailShape nonAscending(RailShape shape) {
        return switch (shape) {
            case ASCENDING_NORTH, ASCENDING_SOUTH -> RailShape.NORTH_SOUTH;
            case ASCENDING_EAST, ASCENDING_WEST -> RailShape.EAST_WEST;
            default -> shape;
        };
    }

    /**
     * The click is the hit offset from the block's bottom centre, doubled, so x and z lie roughly
     * in -1..1. For example, old NORTH_SOUTH with click (0.2, 0.7) is not in the centre or a
     * corner, z dominates, so it becomes NORTH_SOUTH, matches the old shape and rises to
     * ASCENDING_SOUTH.
     */
    public static RailShape changeShapeForClick(ServerLevel level, Vec3 click, RailShape old_shape, boolean straight) {
        RailShape shape = old_shape;

        // Any click on a slope only flattens it, whatever the position or the straight flag.
        if (old_shape == RailShape.ASCENDING_NORTH || old_shape == RailShape.ASCENDING_SOUTH) {
            shape = RailShape.NORTH_SOUTH;
        } else if (old_shape == RailShape.ASCENDING_EAST || old_shape == RailShape.ASCENDING_WEST) {
            shape = RailShape.EAST_WEST;
        } else {
            // A centre click while already an intersection, or with the game rule off, falls
            // through to the axis branches below.
            if (
                    !straight && Math.abs(click.x) < 0.5 && Math.abs(click.z) < 0.5 &&
                            // Check for old_shape == intersection is there because intersection has unique shape and
                            // specific raw shape which does not match x and z-axes very well
                            shape != Stuff.INTERSECTION_SHAPE && level.getGameRules().get(Stuff.RULE_RAIL_INTERSECTIONS)
            ) {
                shape = Stuff.INTERSECTION_SHAPE;
            } else if (!straight && Math.abs(click.x) > 0.5 && Math.abs(click.z) > 0.5) {
                if (click.x < 0 && click.z < 0) {
                    shape = RailShape.NORTH_WEST;
                } else if (click.x < 0 && click.z > 0) {
                    shape = RailShape.SOUTH_WEST;
                } else if (click.x > 0 && click.z < 0) {
                    shape = RailShape.NORTH_EAST;
                } else if (click.x > 0 && click.z > 0) {
                    shape = RailShape.SOUTH_EAST;
                }
            } else if (Math.abs(click.z) > Math.abs(click.x)) {
                shape = RailShape.NORTH_SOUTH;
                if (old_shape == shape) {
                    if (click.z > 0) {
                        shape = RailShape.ASCENDING_SOUTH;
                    } else if (click.z < 0) {
                        shape = RailShape.ASCENDING_NORTH;
                    }
                }
            } else if (Math.abs(click.z) < Math.abs(click.x)) {
                shape = RailShape.EAST_WEST;
                if (old_shape == shape) {
                    if (click.x > 0) {
                        shape = RailShape.ASCENDING_EAST;
                    } else if (click.x < 0) {
                        shape = RailShape.ASCENDING_WEST;
                    }
                }
            }
        }

        return shape;
    }

    /**
     * Zero on the axis counts as POSITIVE; a curved shape throws through shapeToAxis.
     */
    public static Direction.AxisDirection changeDirectionSignForClick(Vec3 click, RailShape shape) {
        return click.get(shapeToAxis(shape)) < 0 ? Direction.AxisDirection.NEGATIVE : Direction.AxisDirection.POSITIVE;
    }

    /**
     * Veto hook: returning true makes tryChangeRailShape keep the old shape.
     */
    public interface RailShapeCheck {
        boolean shouldBeRemoved(BlockPos pos, Level level, RailShape shape);
    }

    /**
     * Returns true only when a new state was written to the level; false when the game rule is off
     * or nothing changed.
     */
    public static boolean tryChangeRailShape(ServerLevel level, BlockPos pos, BlockState state, BlockHitResult hit,
                                             Property<RailShape> shape_property, @Nullable Property<Direction.AxisDirection> direction_property,
                                             boolean straight, RailShapeCheck check) {
        if (!level.getGameRules().get(Stuff.RULE_EDITABLE_RAIL_SHAPE)) {
            return false;
        }

        // Doubling maps the half-block width 0.5 to 1; a hit 0.3 east of centre gives x = 0.6.
        Vec3 click = hit.getLocation().subtract(Vec3.atBottomCenterOf(pos)).scale(2);
        RailShape old_shape = state.getValue(shape_property);
        RailShape shape = changeShapeForClick(level, click, old_shape, straight);

        // The check sees the proposed shape and can veto it, while the sign update below can still
        // apply.
        if (check.shouldBeRemoved(pos, level, shape)) {
            shape = old_shape;
        }

        boolean sign_changed = false;
        // Only flat straight shapes have an axis that can give a sign, so curves, slopes and
        // intersections leave the direction untouched.
        if (state.getBlock() instanceof InterruptionRailBlock && (shape == RailShape.NORTH_SOUTH || shape == RailShape.EAST_WEST)) {
            Direction.AxisDirection old_sign = state.getValue(InterruptionRailBlock.DIRECTION);
            Direction.AxisDirection sign = changeDirectionSignForClick(click, shape);
            if (sign != old_sign) {
                state = state.setValue(InterruptionRailBlock.DIRECTION, sign);
                sign_changed = true;
            }
        }

        // The shape is written even if only the sign changed; setting an equal value leaves it as
        // it was.
        if (shape != old_shape || sign_changed) {
            state = state.setValue(shape_property, shape);
            level.setBlockAndUpdate(pos, state);
            return true;
        } else {
            return false;
        }
    }

    /**
     * The exit shape is perpendicular to the axis the cart faces: a cart facing north or south
     * gets EAST_WEST.
     */
    public static RailShape intersectionExitsShape(AbstractMinecart minecart) {
        return (minecart.getDirection().getAxis() == Direction.Axis.Z
                ? RailShape.EAST_WEST
                : RailShape.NORTH_SOUTH);
    }

    /**
     * Shapes other than the intersection are returned unchanged.
     */
    public static RailShape railExitsShape(RailShape shape, AbstractMinecart minecart) {
        if (shape == Stuff.INTERSECTION_SHAPE) {
            shape = intersectionExitsShape(minecart);
        }
        return shape;
    }

    /**
     * Carts without a stable-speed rule never stabilize.
     */
    public static boolean doStabilizeSpeed(ServerLevel level, AbstractMinecart minecart) {
        GameRule<Boolean> rule = RailsRevamped.API.getMiencartStableSpeedGameRule(minecart);
        return rule != null && level.getGameRules().get(rule);
    }

    /**
     * Carts outside the copper tag get a neutral multiplier of 1.
     */
    public static double additionalMaxSpeedMul(ServerLevel level, AbstractMinecart minecart) {
        if(!minecart.is(RailsRevamped.API.tagEntityCopperMinecarts())) return 1;
        return level.getGameRules().get(RailsRevamped.API.gameRuleCopperMaxMinecartSpeedMultiplier());
    }

    /**
     * Returns true only when tryDock succeeds; each earlier check returns false and leaves the
     * cart alone.
     */
    public static boolean stepAlongInterruptionRail(Level level, BlockPos rail_pos, BlockState rail_state, InterruptionRailBlock rail_block, AbstractMinecart minecart, Vec3 position, Vec3 velocity, double movement) {
        final Direction rail_direction = rail_block.getDirection(rail_state);
        final Direction.Axis axis = rail_direction.getAxis();
        final Vec3 destination = Vec3.atBottomCenterOf(rail_pos);

        // Do not snap to the rail if driving in the opposite direction.
        if (Math.signum(velocity.get(axis)) != Math.signum(destination.get(axis) - position.get(axis))) {
            return false;
        }
        // Do not snap to the rail if there is a dockable interruption rail just after.
        if (Direction.getApproximateNearest(velocity) == rail_direction) {
            final BlockPos rail_ahead_pos = rail_block.getAhead(rail_state, level, rail_pos);
            if (rail_ahead_pos != null) {
                final BlockState rail_ahead_state = level.getBlockState(rail_ahead_pos);

                if (rail_block.isDockable(rail_ahead_state)) return false;
            }
        }

        // Only dock once the cart is within this step's movement distance of the rail's center.
        if (!destination.closerThan(position.with(Direction.Axis.Y, Math.floor(destination.y)), movement)) {
            return false;
        }
        // Attempt the docking.
        return rail_block.tryDock(level, rail_pos, minecart, false);
    }

    /**
     * Returns true only when it has moved the cart itself, so the caller's normal move should not
     * also run.
     */
    public static boolean overrideMoveOnInterruptionRail(Level level, BlockState rail_state, InterruptionRailBlock rail_block, AbstractMinecart minecart, Vec3 move) {
        final Direction dir = rail_block.getDirection(rail_state);
        final Direction.Axis axis = dir.getAxis();
        final double sign = dir.getAxisDirection().getStep();

        // Only moves in the rail's direction are overridden.
        final AABB aabb = minecart.getBoundingBox();
        final double aabb_side = (axis == Direction.Axis.X) ? aabb.getXsize() : aabb.getZsize();
        // A zero move component has signum 0 and is never overridden.
        if (Math.signum(move.get(axis)) != sign) {
            return false;
        }

        // If there is a minecart touching this minecart in the direction of the move.
        final List<Entity> entity_colliders = level.getEntities(minecart, aabb.expandTowards(move).inflate(1e-7), minecart::canCollideWith);
        // Overriding happens only when exactly one collider is found and it is a minecart.
        if (entity_colliders.size() == 1 && entity_colliders.getFirst() instanceof AbstractMinecart other) {
            // Only override the movement if the other minecart is in motion and in the direction
            // of the move.
            final double other_vel = other.getDeltaMovement().get(axis);
            if (Math.signum(other_vel) != sign) {
                return false;
            }
            // A near-stationary cart below 1e-3 per tick is not followed.
            if (Math.abs(other_vel) < 1e-3) {
                return false;
            }

            // Moves the cart to sit just behind the other one; with sign +1, other at x = 5.0,
            // this at 3.5 and side 0.98, the axis move is 1.5 - 0.981 = 0.519.
            minecart.move(MoverType.SELF,
                    move.with(
                            axis,
                            other.position().get(axis) - minecart.position().get(axis) - sign * (aabb_side + 1e-3)
                    )
            );
            return true;
        }
        return false;
    }

    /**
     * The neighbour chains only if it is the same block, passes the caller's test, and its slope
     * (null when flat) satisfies the slope test.
     */
    private static boolean checkIfChains(BaseRailBlock block, EnumProperty<RailShape> shape_property, Level level, BlockPos pos, Predicate<BlockState> additional_check, Predicate<@Nullable Direction> slope_direction_check) {
        final var state = level.getBlockState(pos);
        if (state.getBlock() == block && additional_check.test(state)) {
            return slope_direction_check.test(RailMechanics.slopeDirection(state.getValue(shape_property)));
        } else {
            return false;
        }
    }

    /**
     * Returns the neighbouring rail position in the given direction, or null when none chains.
     */
    public static @Nullable BlockPos nextRailInChain(
        BaseRailBlock block, EnumProperty<RailShape> shape_property,
        Level level, BlockState state, BlockPos pos, Direction direction, Predicate<BlockState> additional_check
    ) {
        final RailShape shape = state.getValue(shape_property);
        final @Nullable Direction slope = RailMechanics.slopeDirection(shape);

        // A rail sloping down in the walking direction takes the else branch and checks the same
        // level and then one below.
        if (slope != null && slope != direction.getOpposite()) {
            if (slope == direction) {
                // Rising in the direction, the next rail sits one block ahead and one up, and must
                // not slope back down toward this one.
                pos = pos.relative(direction).above();
                if (checkIfChains(block, shape_property, level, pos,
                    additional_check,
                    other_slope -> other_slope != direction.getOpposite()
                )) {
                    return pos;
                }
            } else {
                // A slope across the walking axis is treated as an invalid state.
                throw new IllegalStateException("Got interrupted rail direction on different axis than its slope direction");
            }
        } else {
            pos = pos.relative(direction);
            if (checkIfChains(block, shape_property, level, pos,
                additional_check,
                other_slope -> other_slope != direction.getOpposite()
            )) {
                return pos;
            }

            // One level down, the neighbour chains only if it ascends back toward this rail.
            pos = pos.below();
            if (checkIfChains(block, shape_property, level, pos,
                additional_check,
                other_slope -> other_slope == direction.getOpposite()
            )) {
                return pos;
            }
        }

        return null;
    }
}
