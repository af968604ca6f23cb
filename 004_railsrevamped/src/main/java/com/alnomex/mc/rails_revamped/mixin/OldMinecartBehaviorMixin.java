/*
 * Patches the legacy server-side minecart physics at several points. Rail shapes passed to the
 * exit lookups are replaced through RailMechanics, and speed stabilization rewrites two isVehicle
 * checks. An InterruptionRailBlock can take over a movement step, and getMaxSpeed gains an extra
 * multiplier. Powered rails with replaced physics go through a three-step sequence in
 * moveAlongTrack. First, the haltTrack and powerTrack locals are forced to true at the isInWater
 * call. Second, each point where they are read is decided again by PoweredRailPower. Third,
 * vanilla's halt and boost velocities are recomputed on the horizontal plane. Every hook casts
 * level() to ServerLevel.
 */
package com.alnomex.mc.rails_revamped.mixin;

import com.alnomex.mc.rails_revamped.impl.InterruptionRailBlock;
import com.alnomex.mc.rails_revamped.impl.PoweredRailPower;
import com.alnomex.mc.rails_revamped.impl.RailMechanics;
import com.llamalad7.mixinextras.expression.Definition;
import com.llamalad7.mixinextras.expression.Expression;
import com.llamalad7.mixinextras.injector.ModifyExpressionValue;
import com.llamalad7.mixinextras.injector.wrapmethod.WrapMethod;
import com.llamalad7.mixinextras.injector.wrapoperation.Operation;
import com.llamalad7.mixinextras.injector.wrapoperation.WrapOperation;
import com.llamalad7.mixinextras.sugar.Local;
import com.mojang.datafixers.util.Pair;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.Vec3i;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.MoverType;
import net.minecraft.world.entity.vehicle.minecart.AbstractMinecart;
import net.minecraft.world.entity.vehicle.minecart.MinecartBehavior;
import net.minecraft.world.entity.vehicle.minecart.OldMinecartBehavior;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.RailShape;
import net.minecraft.world.phys.Vec3;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.ModifyVariable;

@Mixin(OldMinecartBehavior.class)
public abstract class OldMinecartBehaviorMixin extends MinecartBehavior {
    /**
     * Only forwards to MinecartBehavior's constructor so the class compiles against its
     * superclass.
     */
    protected OldMinecartBehaviorMixin(AbstractMinecart minecart) {
        super(minecart);
    }

    @Unique
    private AbstractMinecart getMinecart() { return this.minecart; }

    @WrapOperation(method = "moveAlongTrack", at = @At(value = "INVOKE", target = "Lnet/minecraft/world/entity/vehicle/minecart/AbstractMinecart;exits(Lnet/minecraft/world/level/block/state/properties/RailShape;)Lcom/mojang/datafixers/util/Pair;"))
    private Pair<Vec3i, Vec3i> moveAlongTrack_extendRailExits(RailShape shape, Operation<Pair<Vec3i, Vec3i>> original) {
        // The vanilla exits lookup receives the shape chosen by railExitsShape for this cart, not
        // the block's own shape.
        return original.call(RailMechanics.railExitsShape(shape, this.getMinecart()));
    }

    @WrapOperation(method = "getPosOffs", at = @At(value = "INVOKE", target = "Lnet/minecraft/world/entity/vehicle/minecart/AbstractMinecart;exits(Lnet/minecraft/world/level/block/state/properties/RailShape;)Lcom/mojang/datafixers/util/Pair;"))
    private Pair<Vec3i, Vec3i> getPosOffs_extendRailExits(RailShape shape, Operation<Pair<Vec3i, Vec3i>> original) {
        // Uses the same substitution as moveAlongTrack, so position offsets follow the same exits
        // as the movement path.
        return original.call(RailMechanics.railExitsShape(shape, this.getMinecart()));
    }

    @WrapOperation(method = "getPos", at = @At(value = "INVOKE", target = "Lnet/minecraft/world/entity/vehicle/minecart/AbstractMinecart;exits(Lnet/minecraft/world/level/block/state/properties/RailShape;)Lcom/mojang/datafixers/util/Pair;"))
    private Pair<Vec3i, Vec3i> getPos_extendRailExits(RailShape shape, Operation<Pair<Vec3i, Vec3i>> original) {
        // Uses the same substitution again, so the interpolated position agrees with the other two
        // lookups.
        return original.call(RailMechanics.railExitsShape(shape, this.getMinecart()));
    }

    @WrapOperation(method = "getSlowdownFactor", at = @At(value = "INVOKE", target = "Lnet/minecraft/world/entity/vehicle/minecart/AbstractMinecart;isVehicle()Z"))
    private boolean getSlowdownFactor_stabilizeSpeed(AbstractMinecart that, Operation<Boolean> original) {
        // While stabilizing, reports the cart as occupied, so getSlowdownFactor uses its
        // occupied-cart factor whether or not anything rides.
        if (!RailMechanics.doStabilizeSpeed((ServerLevel) level(), that)) return original.call(that);
        return true;
    }

    @WrapOperation(method = "moveAlongTrack", at = @At(value = "INVOKE", target = "Lnet/minecraft/world/entity/vehicle/minecart/AbstractMinecart;isVehicle()Z"))
    private boolean moveAlongTrack_stabilizeSpeed(AbstractMinecart that, Operation<Boolean> original) {
        // Reports the opposite here, false. Whatever moveAlongTrack does only for occupied carts
        // is skipped while stabilizing.
        if (!RailMechanics.doStabilizeSpeed((ServerLevel) level(), that)) return original.call(that);
        return false;
    }

    @WrapOperation(method = "moveAlongTrack", at = @At(value = "INVOKE", target = "Lnet/minecraft/world/entity/vehicle/minecart/AbstractMinecart;move(Lnet/minecraft/world/entity/MoverType;Lnet/minecraft/world/phys/Vec3;)V"))
    private void moveAlongTrack_dockToInterruptionRail(
        AbstractMinecart minecart, MoverType mover_type, Vec3 movement,
        Operation<Void> original,
        @Local(argsOnly = true) ServerLevel server,
        @Local BlockPos rail_pos,
        @Local BlockState rail_state
    ) {
        // Only InterruptionRailBlock rails are considered. The helper receives the cart's
        // position, its current velocity and this step's horizontal length. When it returns true,
        // the vanilla move is skipped entirely for this tick.
        if (rail_state.getBlock() instanceof InterruptionRailBlock rail_block &&
            RailMechanics.stepAlongInterruptionRail(
                server, rail_pos, rail_state, rail_block, minecart,
                this.position(), this.getDeltaMovement(), movement.horizontalDistance()
            )
        ) return;
        original.call(minecart, mover_type, movement);
    }

    @Unique
    private boolean forceInitialPowerIntent(BlockState state, boolean original) {
        if (!state.is(Blocks.POWERED_RAIL)) return original;
        if (!PoweredRailPower.doReplacePhysics(state)) return original;
        return true;
    }

    @Unique
    private boolean replacePowerCondition(BlockState state, boolean original, boolean halting_not_boosting) {
        // A false flag stays false. A true flag, which forceInitialPowerIntent guarantees on
        // replaced rails, is decided again from the squared speed and the possibly multiplied
        // getMaxSpeed.
        if (!original) return original;
        if (!PoweredRailPower.doReplacePhysics(state)) return original;
        var server = (ServerLevel) this.level();
        return PoweredRailPower.shouldBoostOrHalt(
            state,
            this.getDeltaMovement().lengthSqr(),
            this.getMaxSpeed(server),
            halting_not_boosting
        );
    }

    @Unique
    private Vec3 poweredRailStrength(BlockState state, Vec3 wanted, boolean halting_not_boosting) {
        // Horizontal velocity goes in and the original Y is put back. For example, wanted (0.2,
        // -0.1, 0) has (0.2, 0, 0) boosted or halted, and the result keeps y = -0.1.
        if (!PoweredRailPower.doReplacePhysics(state)) return wanted;
        var server = (ServerLevel) this.level();
        var result = PoweredRailPower.executeBoostOrHalt(
            state,
            this.vec3Horizontal(wanted),
            this.getMaxSpeed(server),
            halting_not_boosting
        );
        return result.with(Direction.Axis.Y, wanted.y);
    }

    @Unique
    private Vec3 vec3Horizontal(Vec3 that) { return that.horizontal(); }

    /**
     * Rewrites the local at the isInWater call. This happens after vanilla has set it and before
     * any of the branches below read it.
     */
    @ModifyVariable(
        method = "moveAlongTrack",
        name = "haltTrack",
        at = @At(value = "INVOKE", target = "Lnet/minecraft/world/entity/vehicle/minecart/AbstractMinecart;isInWater()Z")
    )
    private boolean moveAlongTrack_forceInitialHaltIntent(
        boolean original,
        @Local BlockState state
    ) {
        return this.forceInitialPowerIntent(state, original);
    }

    /**
     * Mirrors the haltTrack rewrite for powerTrack, so both flags start as true on replaced rails.
     */
    @ModifyVariable(
        method = "moveAlongTrack",
        name = "powerTrack",
        at = @At(value = "INVOKE", target = "Lnet/minecraft/world/entity/vehicle/minecart/AbstractMinecart;isInWater()Z")
    )
    private boolean moveAlongTrack_forceInitialPowerIntent(
        boolean original,
        @Local BlockState state
    ) {
        return this.forceInitialPowerIntent(state, original);
    }

    /**
     * Replaces each read of haltTrack, so halting depends on shouldBoostOrHalt with
     * halting_not_boosting set to true.
     */
    @ModifyExpressionValue(
        method = "moveAlongTrack",
        at = @At(value = "MIXINEXTRAS:EXPRESSION")
    )
    @Definition(id = "haltTrack", local = @Local(type = boolean.class, name = "haltTrack"))
    @Expression("haltTrack")
    private boolean moveAlongTrack_replacePoweredHaltCondition(
        boolean original,
        @Local BlockState state
    ) {
        return this.replacePowerCondition(state, original, true);
    }

    /**
     * Vanilla halts by halving horizontal velocity and zeroing Y. On replaced rails,
     * executeBoostOrHalt supplies the horizontal part instead.
     */
    @ModifyExpressionValue(
        method = "moveAlongTrack",
        at = @At(value = "MIXINEXTRAS:EXPRESSION")
    )
    @Definition(id = "getDeltaMovement", method = "Lnet/minecraft/world/entity/vehicle/minecart/OldMinecartBehavior;getDeltaMovement()Lnet/minecraft/world/phys/Vec3;")
    @Definition(id = "multiply", method = "Lnet/minecraft/world/phys/Vec3;multiply(DDD)Lnet/minecraft/world/phys/Vec3;")
    @Expression("this.getDeltaMovement().multiply(0.5, 0.0, 0.5)")
    private Vec3 moveAlongTrack_poweredRailHaltStrength(
        Vec3 original,
        @Local BlockState state
    ) {
        return this.poweredRailStrength(state, original, true);
    }

    /**
     * Replaces each read of powerTrack in the same way, but with halting_not_boosting set to
     * false.
     */
    @ModifyExpressionValue(
        method = "moveAlongTrack",
        at = @At(value = "MIXINEXTRAS:EXPRESSION")
    )
    @Definition(id = "powerTrack", local = @Local(type = boolean.class, name = "powerTrack"))
    @Expression("powerTrack")
    private boolean moveAlongTrack_replacePoweredBoostCondition(
        boolean original,
        @Local BlockState state
    ) {
        return this.replacePowerCondition(state, original, false);
    }

    /**
     * Vanilla boosts by adding 0.06 along the normalized horizontal direction. On replaced rails,
     * that sum is recomputed by executeBoostOrHalt.
     */
    @ModifyExpressionValue(
        method = "moveAlongTrack",
        at = @At(value = "MIXINEXTRAS:EXPRESSION")
    )
    @Definition(id = "vec3", local = @Local(type = Vec3.class, name = "vec3"))
    @Definition(id = "add", method = "Lnet/minecraft/world/phys/Vec3;add(DDD)Lnet/minecraft/world/phys/Vec3;")
    @Definition(id = "speedLength", local = @Local(type = double.class, name = "speedLength"))
    @Definition(id = "x", field = "Lnet/minecraft/world/phys/Vec3;x:D")
    @Definition(id = "z", field = "Lnet/minecraft/world/phys/Vec3;z:D")
    @Expression("vec3.add(vec3.x / speedLength * 0.06, 0.0, vec3.z / speedLength * 0.06)")
    private Vec3 moveAlongTrack_poweredRailBoostStrength(
        Vec3 original,
        @Local BlockState state
    ) {
        return this.poweredRailStrength(state, original, false);
    }

    /**
     * Scales vanilla's maximum by RailMechanics. For example, a multiplier of 2 doubles it. The
     * power checks above call getMaxSpeed, so they see the scaled value too.
     */
    @WrapMethod(method = "getMaxSpeed")
    private double getMaxSpeed_copperMultiplier(ServerLevel server, Operation<Double> original) {
        return original.call(server) * RailMechanics.additionalMaxSpeedMul(server, this.getMinecart());
    }
}
