package com.alnomex.mc.compass_tweaked.api;

import com.alnomex.mc.compass_tweaked.impl.CompassHud;

import java.util.Collection;
import java.util.List;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.loader.api.ModContainer;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceKey;
import net.minecraft.tags.TagKey;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

import org.jspecify.annotations.NullMarked;
import org.jspecify.annotations.Nullable;

/**
 * API for mods to access compass functionality. Access this via the {@link #API} static field.
 */
@NullMarked
public class CompassTweaked {
    /**
     * The API instance of the currently installed Compass Tweaked, if it exists.
     */
    public static Api API;

    /**
     * The interface holding API methods.
     */
    public interface Api {
        /**
         * Get the container of the mod.
         */
        ModContainer getMod();

        /**
         * Get the Calibrated Compass item.
         */
        Item itemCalibratedCompass();

        /**
         * Get the Returning Compass item.
         */
        Item itemReturningCompass();

        /**
         * Get the tag that gives knowledge of the player's respawn position.
         */
        TagKey<Item> tagItemGivesRespawnPosKnowledge();

        /**
         * Get the Compass Tweaked HUD.
         */
        @Environment(EnvType.CLIENT)
        CompassHud hud();

        /**
         * A way to look through inventory of the player.
         */
        interface CompassStackSource {
            /**
             * Called to look through inventory of the player.
             *
             * @param player player being examined
             * @return collection of item stacks that might have compasses
             */
            Collection<ItemStack> get(Player player);
        }

        /**
         * Register additional compass stack sources.
         */
        void registerAdditionalCompassStackSource(CompassStackSource source);

        /**
         * Look up all compasses held within a stack.
         *
         * @param stack stack to examine
         * @return null if no compasses found, otherwise collection of compasses
         */
        @Nullable
        Collection<ItemStack> stackCompasses(ItemStack stack);

        /**
         * Get all compasses equipped by a player.
         *
         * @param player player to examine
         * @return null if none equipped, otherwise list of compasses
         */
        @Nullable List<ItemStack> playerEquippedCompasses(Player player);

        /**
         * Get the information pertaining to the shared world spawn point.
         * <p>
         * For clients, {@link #getClientRespawn} should be called instead.
         *
         * @param level level context for the spawn point lookup
         */
        Respawn worldSpawnPoint(Level level);

        /**
         * Get the client's individual respawn point.
         *
         * @param player player to retrieve for
         * @param only_valid whether to only return positions if known to be valid
         * @return position, null if the player should not know it, or if {@code only_valid} and it isn't valid
         */
        @Nullable
        Respawn getClientRespawn(LocalPlayer player, boolean only_valid);

        /**
         * Respawn point information.
         *
         * @param dimension world dimension of this position
         * @param pos position to respawn at
         * @param yaw yaw to respawn with
         */
        record Respawn(
            ResourceKey<Level> dimension,
            BlockPos pos,
            float yaw
        ) {}

        /**
         * Methods relating to the Compass Tweaked HUD.
         */
        @Environment(EnvType.CLIENT)
        interface Hud {
            /**
             * Register a new marker provider which can provide additional details to the HUD.
             */
            void registerAdditionalMarkerProvider(MarkerProvider provider);

            /**
             * Interface of marker providers.
             */
            interface MarkerProvider {
                /**
                 * Called on each compass to provide HUD details relating to the compass.
                 *
                 * @param player client player rendering this frame
                 * @param compass compass being processed
                 * @param partial_tick partial tick
                 * @return empty collection if no details necessary, otherwise collection of markers to display
                 */
                Collection<Marker> process(LocalPlayer player, ItemStack compass, float partial_tick);
            }

            /**
             * A HUD marker.
             * <p>
             * Note there are two things that make up a "marker": the {@link #detail} and the {@link #title}.
             * They are rendered in different places on the HUD. The details are rendered along the compass strip, while
             * only a single title is rendered anywhere, no matter how many titles were emitted in markers.
             * <p>
             * To prevent confusion, when multiple titles are emitted, the one which is closest to the center of
             * the viewport is picked, and the others are dropped.
             *
             * @param angle angle, in radians
             * @param color color, in ARGB8888
             * @param detail icon to render on the compass strip
             * @param title optional description to render at the center
             */
            record Marker(
                double angle,
                int color,
                Component detail,
                @Nullable Component title
            ) {}
        }
    }
}
