/*
 * Computes client-side target positions for compass needles: a point far to the north of a given
 * or current position, and the player's respawn point or else the world spawn. Both methods return
 * a GlobalPos, in the level's dimension or the respawn's dimension.
 */
package com.alnomex.mc.compass_tweaked.impl;

import com.alnomex.mc.compass_tweaked.api.CompassTweaked;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.GlobalPos;
import net.minecraft.world.phys.Vec3;

import org.jspecify.annotations.Nullable;

public class CompassNeedle {
    public static GlobalPos pointNorth(ClientLevel level, @Nullable Vec3 from) {
        Vec3 pos;
        if (from != null) {
            pos = from;
        } else if (Minecraft.getInstance().player != null) {
            pos = Minecraft.getInstance().player.position();
        } else {
            pos = Vec3.ZERO;
        }

        double far_far_away = Integer.MAX_VALUE; // finite: an infinity floors past the int range
        // North lies on the Z axis with step -1, so only Z becomes -2147483647 while X and Y keep
        // their values, putting the target due north of the source.
        pos = pos.with(Direction.NORTH.getAxis(), Direction.NORTH.getAxisDirection().getStep() * far_far_away);
        return GlobalPos.of(level.dimension(), BlockPos.containing(pos));
    }

    public static GlobalPos pointRespawn(ClientLevel level, @Nullable LocalPlayer player) {
        CompassTweaked.Api.Respawn respawn = null;
        if (player != null) {
            respawn = CompassTweaked.API.getClientRespawn(player, false);

            // Respawn pos in another dimension not handled for now
            if (respawn != null && !respawn.dimension().equals(player.level().dimension())) {
                respawn = null;
            }
        }

        // Reached when there is no player, no stored respawn, or a respawn in another dimension.
        if (respawn == null) {
            respawn = CompassTweaked.API.worldSpawnPoint(level);
        }

        return GlobalPos.of(respawn.dimension(), respawn.pos());
    }
}
