/*
 * Declares the mod's public API: a static handle to an Api implementation, a CopperMinecart view
 * that copper carts provide, and a MinecartDocking value that pairs a rail position with a motion
 * vector. Api exposes the mod's rail shape, rail block, entity type, items, game rules and tags.
 * It sends dock and undock requests to the rail at a given position. It also reads, writes and
 * serializes a cart's docking record through one attachment type and two codecs.
 */
package com.alnomex.mc.rails_revamped.api;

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
import net.minecraft.world.phys.Vec3;

import org.jetbrains.annotations.Nullable;
import org.jspecify.annotations.NullMarked;

/// API for this mod.
/// You can access the instance via `RailsRevamped.API`.
@NullMarked
public class RailsRevamped {
    /**
     * Static reference fields default to null, so this holds null until an implementation is
     * assigned, and callers must not read it before then.
     */
    public static Api API;

    /**
     * asAbstractMinecart returns the cart as a vanilla minecart; the waxed flag can be set through
     * markWaxed but this interface offers no way to clear it.
     */
    public interface CopperMinecart {
        AbstractMinecart asAbstractMinecart();

        WeatheringCopper.WeatherState getWeatherState();

        void setWeatherState(WeatheringCopper.WeatherState state);

        boolean isWaxed();

        void markWaxed();
    }

    public record MinecartDocking(BlockPos pos, Vec3 motion) {}

    public interface Api {
        ModContainer getMod();

        /** Variant of {@link RailShape} used for intersections. */
        RailShape railShapeIntersection();

        BaseRailBlock blockInterruptionRail();

        EntityType<? extends CopperMinecart> copperMinecart();

        /**
         * Keyed by a weather state paired with a boolean; because it is a bimap, no two pairs
         * share an item, and an item can be looked up to get its pair back.
         */
        ImmutableBiMap<Pair<WeatheringCopper.WeatherState, Boolean>, MinecartItem> copperMinecartItems();

        GameRule<Boolean> gameRulePoweredRailStrength();

        GameRule<Boolean> gameRuleIntersections();

        GameRule<Boolean> gameRuleEditableRailShape();

        GameRule<Boolean> gameRuleStableIronMinecartSpeed();

        GameRule<Boolean> gameRuleStableCopperMinecartSpeed();

        GameRule<Double> gameRuleCopperMaxMinecartSpeedMultiplier();

        GameRule<Boolean> gameRuleDetectorRailMountComparatorOutput();

        GameRule<Boolean> gameRuleRailPlacementImprovements();

        /**
         * Returns null for carts that have no stable-speed rule, so callers must check the result.
         */
        @Nullable
        GameRule<Boolean> getMiencartStableSpeedGameRule(AbstractMinecart minecart);

        TagKey<EntityType<?>> tagEntityIronMinecarts();

        TagKey<EntityType<?>> tagEntityCopperMinecarts();

        boolean interruptionRailTryDock(Level level, BlockPos pos, AbstractMinecart minecart, boolean sound_feedback);

        boolean interruptionRailTryUndock(Level level, BlockPos pos, AbstractMinecart minecart, boolean sound_feedback);

        boolean interruptionRailUndockAny(Level level, BlockPos pos, boolean sound_feedback);

        @Nullable
        MinecartDocking getDocking(AbstractMinecart minecart);

        void setDocking(AbstractMinecart minecart, @Nullable MinecartDocking value);

        Codec<MinecartDocking> dockingCodec();

        StreamCodec<RegistryFriendlyByteBuf, MinecartDocking> dockingStreamCodec();

        AttachmentType<MinecartDocking> dockingAttachmentType();
    }
}
