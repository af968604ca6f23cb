/*
 * Draws a horizontal compass strip at the top of the screen each frame while the player has
 * equipped compasses. Heading labels, bearing ticks and position markers all go through
 * MarkerDraw, which turns a world angle measured clockwise from north into a pixel offset from the
 * screen centre, relative to the player's yaw and scaled by the camera field of view. Which
 * optional markers appear depends on whether regular, recovery or returning compasses are
 * equipped. Every registered MarkerProvider runs for each compass, starting with the built-in
 * lodestone provider. All their details are drawn, but only the title closest to the centre cursor
 * is printed.
 */
package com.alnomex.mc.compass_tweaked.impl;

import com.alnomex.mc.compass_tweaked.api.CompassTweaked;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.fabric.api.client.rendering.v1.hud.HudElement;
import net.minecraft.client.DeltaTracker;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.core.GlobalPos;
import net.minecraft.core.component.DataComponents;
import net.minecraft.network.chat.Component;
import net.minecraft.util.ARGB;
import net.minecraft.util.Mth;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.component.DyedItemColor;
import net.minecraft.world.item.component.LodestoneTracker;
import net.minecraft.world.phys.Vec3;

import org.jspecify.annotations.Nullable;

@Environment(EnvType.CLIENT)
public class CompassHud implements HudElement, CompassTweaked.Api.Hud {
    /**
     * Providers run in the order they were added, so the lodestone provider always runs first.
     */
    final List<MarkerProvider> marker_providers = new ArrayList<>();

    CompassHud() {
        marker_providers.add(CompassHud::lodestoneMarker);
    }

    @Override
    public void registerAdditionalMarkerProvider(MarkerProvider provider) {
        marker_providers.add(provider);
    }

    @Override
    public void
    extractRenderState(
        GuiGraphicsExtractor graphics,
        DeltaTracker dt
    ) {
        Minecraft client = Minecraft.getInstance();

        // These early returns happen before the scissor is enabled, so no enable is left without
        // its disable.
        if (client.player == null)
            return;
        List<ItemStack> compasses = CompassTweaked.API.playerEquippedCompasses(client.player);
        if (compasses == null)
            return;

        boolean has_regular_compass = false;
        boolean has_recovery_compass = false;
        boolean has_returning_compass = false;
        for (ItemStack stack : compasses) {
            if (stack.is(Items.COMPASS)) {
                has_regular_compass = true;
            }
            if (stack.is(Items.RECOVERY_COMPASS)) {
                has_recovery_compass = true;
            }
            if (stack.is(Stuff.RETURNING_COMPASS)) {
                has_returning_compass = true;
            }
        }

        // The partial tick lets the yaw and positions interpolate smoothly between game ticks.
        float partial = dt.getGameTimeDeltaPartialTick(true);

        // Edge lines of the compass strip, and clip drawing to it
        graphics.verticalLine(
            graphics.guiWidth() / 2 - 200, 2, 15, 0x10000000);
        graphics.verticalLine(
            graphics.guiWidth() / 2 + 200, 2, 15, 0x10000000);
        // Clips everything to 200 pixels either side of the centre, so markers whose offset falls
        // outside the strip are not drawn.
        graphics.enableScissor(
            graphics.guiWidth() / 2 - 200, 0,
            graphics.guiWidth() / 2 + 200, 30);

        MarkerDraw draw = new MarkerDraw(client, client.player, partial, graphics);

        draw.cursor(graphics, Component.literal("▲"), 6, 0xffe0e0e0);

        // Draw heading markers
        draw.detail(graphics, Component.literal("N"), 0, has_regular_compass ? 0xffff4040 : 0xffffffff);
        draw.detail(graphics, Component.literal("NE"), Math.PI / 4, 0xffe0e0e0);
        draw.detail(graphics, Component.literal("E"), Math.PI / 2, 0xffffffff);
        draw.detail(graphics, Component.literal("SE"), 3 * Math.PI / 4, 0xffe0e0e0);
        draw.detail(graphics, Component.literal("S"), Math.PI, 0xffffffff);
        draw.detail(graphics, Component.literal("SW"), 5 * Math.PI / 4, 0xffe0e0e0);
        draw.detail(graphics, Component.literal("W"), 3 * Math.PI / 2, 0xffffffff);
        draw.detail(graphics, Component.literal("NW"), 7 * Math.PI / 4, 0xffe0e0e0);

        // Draw primary bearing markers
        for (int i = 0; i < 8; ++i) {
            // Each tick lies midway between two headings, for example i = 0 gives 9π/8, between S
            // and SW; the eight values cover every gap once normalised.
            double angle = Math.PI + i * (Math.PI / 4) + (Math.PI / 8);
            draw.detail(graphics, Component.literal("|"), angle, 0xffd0d0d0);
        }

        // Draw secondary bearing markers
        for (int i = 0; i < 8; ++i) {
            double angle = Math.PI + i * (Math.PI / 4) + (Math.PI / 8);
            draw.detail(graphics, Component.literal("|"), angle, 0xa0e0e0e0);
        }
        if (has_regular_compass) {
            for (int i = 0; i < 16; ++i) {
                // Sixteen ticks at odd multiples of π/16 split every heading gap and every
                // existing tick gap in half.
                double angle = Math.PI + i * (Math.PI / 8) + (Math.PI / 16);
                draw.detail(graphics, Component.literal("|"), angle, 0xa0e0e0e0);
            }
        }

        if (has_returning_compass && client.level != null) {
            // world spawn
            CompassTweaked.Api.Respawn spawn = CompassTweaked.API.worldSpawnPoint(client.level);
            Double angle = angleFromGlobalPos(client.player, GlobalPos.of(spawn.dimension(), spawn.pos()), partial);
            if (angle != null) {
                draw.detail(graphics, Component.literal("☄"), angle, 0xffffffff);
            }
            // personal respawn point
            CompassTweaked.Api.Respawn home = CompassTweaked.API.getClientRespawn(client.player, false);
            // The star is drawn only when its block position differs from the world spawn's, so
            // the two icons do not stack.
            if (home != null && !home.pos().equals(spawn.pos())) {
                Double home_angle = angleFromGlobalPos(client.player, GlobalPos.of(home.dimension(), home.pos()), partial);
                if (home_angle != null) {
                    draw.detail(graphics, Component.literal("★"), home_angle, 0xffffffff);
                }
            }
        }

        if (has_recovery_compass) {
            if (client.player.getLastDeathLocation().isPresent()) {
                GlobalPos death = client.player.getLastDeathLocation().get();
                Double angle = angleFromGlobalPos(client.player, death, partial);
                if (angle != null) {
                    draw.detail(graphics, Component.literal("☠"), angle, 0xffffffff);
                }
            }
        }

        // Titles whose cursorScore is infinite, meaning outside the cursor window, can never beat
        // this starting value.
        double title_best_score = Double.POSITIVE_INFINITY;
        @Nullable Component title_best_text = null;
        for (ItemStack stack : compasses) {
            for (MarkerProvider provider : marker_providers) {
                Collection<Marker> markers = provider.process(client.player, stack, partial);
                for (Marker marker : markers) {
                    draw.detail(graphics, marker.detail(), marker.angle(), marker.color());
                    if (marker.title() != null) {
                        // only the title with the lowest cursor score is shown
                        double title_score = draw.cursorScore(marker.angle());
                        // The comparison is strict, so when two scores tie the title met first
                        // wins.
                        if (title_score < title_best_score) {
                            title_best_score = title_score;
                            title_best_text = marker.title();
                        }
                    }
                }
            }
        }
        if (title_best_text != null) {
            draw.cursor(graphics, title_best_text, 14, 0xffffffff);
        }

        // This must stay paired with the enableScissor above, or later HUD drawing stays clipped.
        graphics.disableScissor();
    }

    public static Collection<Marker>
    lodestoneMarker(
        LocalPlayer player,
        ItemStack compass,
        float partial_tick
    ) {
        LodestoneTracker tracker = compass.get(DataComponents.LODESTONE_TRACKER);
        // Compasses with no lodestone tracker, or a tracker without a target, contribute nothing.
        if (tracker == null || tracker.target().isEmpty())
            return Collections.emptySet();
        Double angle = angleFromGlobalPos(player, tracker.target().get(), partial_tick);
        if (angle == null)
            return Collections.emptySet();
        // The custom name becomes the marker title; an unnamed compass gives a null title and so
        // never shows one.
        Component cursor_text = compass.get(DataComponents.CUSTOM_NAME);
        DyedItemColor dye = compass.get(DataComponents.DYED_COLOR);
        // A dyed compass gets a filled diamond in its dye colour, forced opaque; otherwise the
        // marker is a white outline diamond.
        if (dye != null) {
            return Collections.singleton(new Marker(angle, ARGB.opaque(dye.rgb()), Component.literal("♦"), cursor_text));
        } else {
            return Collections.singleton(new Marker(angle, 0xffffffff, Component.literal("♢"), cursor_text));
        }
    }

    public static @Nullable Double
    angleFromGlobalPos(
        LocalPlayer player,
        GlobalPos pos,
        float partial
    ) {
        // A target in another dimension gives null, and every caller skips the marker.
        if (!player.level().dimension().equals(pos.dimension()))
            return null;
        Vec3 target = Vec3.atCenterOf(pos.pos());
        // With the interpolated position, a target due north (dx 0, dz −1) gives atan2 = π and a
        // result of −2π, which normalises to 0; a target due east gives π/2, so angles run
        // clockwise from north.
        return -(Mth.atan2(target.x - player.getPosition(partial).x, target.z - player.getPosition(partial).z) + Math.PI);
    }

    public static class MarkerDraw {
        public final Font font;
        public final double base_angle;
        public final double fov_mul;

        public
        MarkerDraw(
            Minecraft client,
            LocalPlayer player,
            float partial,
            GuiGraphicsExtractor graphics
        ) {
            this.font = client.font;
            // A yaw of 180° (facing north) gives 0, which lines the player's view up with the
            // marker angles.
            this.base_angle = Math.toRadians(player.getYRot(partial)) - Math.PI;
            double w = graphics.guiWidth();
            double fov = Math.toRadians(client.gameRenderer.mainCamera().getFov());
            // Pixels per radian, with the camera FOV taken as degrees: at width 400 and 70° (about
            // 1.222 rad) this gives about 163.7, so a marker 1 rad off the view direction is drawn
            // about 164 pixels from the centre.
            this.fov_mul = w / 2 / fov;
        }

        private static double
        normalizeAngle(
            double angle
        ) {
            // Wraps any angle into [−π, π): 3π/2 gives floor((3π/2 + π) / 2π) = 1, so the result
            // is −π/2.
            return angle - (Math.PI * 2) * Math.floor((angle + Math.PI) / (Math.PI * 2.0));
        }

        public double
        cursorScore(
            double angle
        ) {
            double diff = Math.abs(normalizeAngle(angle - this.base_angle));
            // The cursor window is 4 / fov_mul radians, which is 4 pixels either side of the
            // centre; at 163.7 pixels per radian that is about 0.024 rad.
            if (diff > (4 / this.fov_mul)) {
                return Double.POSITIVE_INFINITY;
            }
            return diff;
        }

        public void
        cursor(
            GuiGraphicsExtractor graphics,
            Component text,
            int y_offset,
            int color
        ) {
            int center_x = graphics.guiWidth() / 2;
            graphics.centeredText(this.font, text, center_x, 5 + y_offset, color);
        }

        public void
        detail(
            GuiGraphicsExtractor graphics,
            Component text,
            double angle,
            int color
        ) {
            int center_x = graphics.guiWidth() / 2;
            angle = normalizeAngle(angle - this.base_angle);
            // The cast truncates toward zero, and the 5 pixel y puts every detail on the same row
            // just below the top of the strip.
            graphics.centeredText(this.font, text, center_x + (int) (angle * this.fov_mul), 5, color);
        }
    }
}
