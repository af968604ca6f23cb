/*
 * Implements the mod API by forwarding, and nearly every getter returns a constant held by Stuff
 * or MinecartDockingImpl, so repeated calls return the same objects. The only real logic is in
 * three places. One picks a stable-speed rule from a cart's entity tags. Another checks that the
 * block at a position is an InterruptionRailBlock before passing dock and undock requests to it.
 * The last reads and writes a cart's docking record through the Fabric attachment returned by
 * dockingAttachmentType.
 */
package com.alnomex.mc.rails_revamped.impl;

import com.alnomex.mc.rails_revamped.api.RailsRevamped;
import com.google.common.collect.ImmutableBiMap;
import com.mojang.datafixers.util.Pair;
import com.mojang.serialization.Codec;

import net.fabricmc.fabric.api.attachment.v1.AttachmentType;
import net.fabricmc.loader.api.ModContainer;
import net.minecraft.core.BlockPos;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.tags.TagKey;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.vehicle.minecart.AbstractMinecart;
import net.minecraft.world.item.MinecartItem;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.BaseRailBlock;
import net.minecraft.world.level.block.WeatheringCopper;
import net.minecraft.world.level.block.state.properties.RailShape;
import net.minecraft.world.level.gamerules.GameRule;

import org.jetbrains.annotations.Nullable;

public class ApiImpl implements RailsRevamped.Api {
    /**
     * The mod container given at construction; getMod returns it unchanged.
     */
    final ModContainer mod;

    /**
     * Package-private, so only code in this package can create the instance.
     */
    ApiImpl(ModContainer mod) {
        this.mod = mod;
    }

    @Override
    public ModContainer getMod() {
        return mod;
    }

    @Override
    public RailShape railShapeIntersection() {
        return Stuff.INTERSECTION_SHAPE;
    }

    @Override
    public BaseRailBlock blockInterruptionRail() {
        return Stuff.INTERRUPTION_RAIL;
    }

    @Override
    public EntityType<? extends RailsRevamped.CopperMinecart> copperMinecart() {
        return Stuff.COPPER_MINECART;
    }

    @Override
    public ImmutableBiMap<Pair<WeatheringCopper.WeatherState, Boolean>, MinecartItem> copperMinecartItems() {
        return Stuff.COPPER_MINECART_ITEMS;
    }

    @Override
    public GameRule<Boolean> gameRulePoweredRailStrength() {
        return Stuff.RULE_POWERED_RAIL_STRENGTH;
    }

    @Override
    public GameRule<Boolean> gameRuleIntersections() {
        return Stuff.RULE_RAIL_INTERSECTIONS;
    }

    @Override
    public GameRule<Boolean> gameRuleEditableRailShape() {
        return Stuff.RULE_EDITABLE_RAIL_SHAPE;
    }

    @Override
    public GameRule<Boolean> gameRuleStableIronMinecartSpeed() {
        return Stuff.RULE_STABLE_IRON_MINECART_SPEED;
    }

    @Override
    public GameRule<Boolean> gameRuleStableCopperMinecartSpeed() {
        return Stuff.RULE_STABLE_COPPER_MINECART_SPEED;
    }

    @Override
    public GameRule<Double> gameRuleCopperMaxMinecartSpeedMultiplier() {
        return Stuff.RULE_COPPER_MAX_MINECART_SPEED_MULTIPLIER;
    }

    @Override
    public GameRule<Boolean> gameRuleDetectorRailMountComparatorOutput() {
        return Stuff.RULE_DETECTOR_RAIL_MOUNT_COMPARATOR_OUTPUT;
    }

    @Override
    public GameRule<Boolean> gameRuleRailPlacementImprovements() {
        return Stuff.RULE_RAIL_PLACEMENT_IMPROVEMENTS;
    }

    /**
     * The iron tag is tested first, so a cart whose type is in both tags gets the iron rule, and a
     * cart in neither tag gets null.
     */
    @Override
    public @Nullable GameRule<Boolean> getMiencartStableSpeedGameRule(AbstractMinecart minecart) {
        if (minecart.is(Stuff.TAG_IRON_MINECARTS)) {
            return Stuff.RULE_STABLE_IRON_MINECART_SPEED;
        }
        if (minecart.is(Stuff.TAG_COPPER_MINECARTS)) {
            return Stuff.RULE_STABLE_COPPER_MINECART_SPEED;
        }
        return null;
    }

    @Override
    public TagKey<EntityType<?>> tagEntityIronMinecarts() {
        return Stuff.TAG_IRON_MINECARTS;
    }

    @Override
    public TagKey<EntityType<?>> tagEntityCopperMinecarts() {
        return Stuff.TAG_COPPER_MINECARTS;
    }

    @Override
    public boolean interruptionRailTryDock(Level level, BlockPos pos, AbstractMinecart minecart, boolean sound_feedback) {
        // The block is read from the level on every call; if it is any other block, the request is
        // refused with false and no state is touched.
        if (level.getBlockState(pos).getBlock() instanceof InterruptionRailBlock block) {
            return block.tryDock(level, pos, minecart, sound_feedback);
        } else {
            return false;
        }
    }

    @Override
    public boolean interruptionRailTryUndock(Level level, BlockPos pos, AbstractMinecart minecart, boolean sound_feedback) {
        // Uses the same guard as docking, so only an InterruptionRailBlock at pos decides whether
        // this cart is released.
        if (level.getBlockState(pos).getBlock() instanceof InterruptionRailBlock block) {
            return block.tryUndock(level, pos, minecart, sound_feedback);
        } else {
            return false;
        }
    }

    @Override
    public boolean interruptionRailUndockAny(Level level, BlockPos pos, boolean sound_feedback) {
        // No cart is named here, so the choice of which docked cart to release is left to the
        // block's undockAny; any other block yields false.
        if (level.getBlockState(pos).getBlock() instanceof InterruptionRailBlock block) {
            return block.undockAny(level, pos, sound_feedback);
        } else {
            return false;
        }
    }

    @Override
    public @Nullable RailsRevamped.MinecartDocking getDocking(AbstractMinecart minecart) {
        // noinspection DataFlowIssue
        return minecart.getAttached(dockingAttachmentType());
    }

    @Override
    public void setDocking(AbstractMinecart minecart, @Nullable RailsRevamped.MinecartDocking value) {
        // Fabric removes the attachment when value is null, so passing null clears the cart's
        // docking record.
        minecart.setAttached(dockingAttachmentType(), value);
    }

    @Override
    public Codec<RailsRevamped.MinecartDocking> dockingCodec() {
        return MinecartDockingImpl.CODEC;
    }

    @Override
    public StreamCodec<RegistryFriendlyByteBuf, RailsRevamped.MinecartDocking> dockingStreamCodec() {
        return MinecartDockingImpl.STREAM_CODEC;
    }

    @Override
    public AttachmentType<RailsRevamped.MinecartDocking> dockingAttachmentType() {
        return MinecartDockingImpl.ATTACHMENT_TYPE;
    }
}
