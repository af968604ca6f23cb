/*
 * Keeps each client's personal respawn point, which the server shares only while the player has a
 * stack that shouldKnow accepts. On the client, LocalPlayerState is ticked: while knowledge is
 * allowed and nothing is cached, it sends an empty ServerboundRequestPayload, then waits 1200
 * ticks before asking again. The server answers through updatePlayer with a ClientboundPayload,
 * and the client stores it through possiblyReceive. Both sending and receiving re-check
 * shouldKnow, and losing the item clears the cache, so getting it back triggers a fresh request.
 * get falls back to the world spawn while nothing is cached.
 */
package com.alnomex.mc.compass_tweaked.impl;

import com.alnomex.mc.compass_tweaked.api.CompassTweaked;

import java.util.List;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.Identifier;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.storage.LevelData;

import org.jspecify.annotations.Nullable;

public class ClientRespawnKnowledge {
    /**
     * Falls back to the world spawn point while no respawn position has been received.
     *
     * @param player player to get for
     * @param only_valid whether to only return if the position is valid
     * @return respawn position for this client, null if the player should not know it, or if {@code only_valid} and not valid
     */
    @Environment(EnvType.CLIENT)
    public static CompassTweaked.Api.@Nullable
    Respawn
    get(
        LocalPlayer player,
        boolean only_valid
    ) {
        // The knowledge check comes first, so a cached position is hidden as soon as the item is
        // gone, even before the next tick clears it.
        if (!shouldKnow(player))
            return null;
        // The local player must implement LocalPlayerAccess, or this cast throws.
        LocalPlayerState state = ((LocalPlayerAccess) player).compass_tweaked$state();
        // With only_valid false and nothing received yet, the call continues and returns the world
        // spawn fallback from state.get.
        if (!state.isValid() && only_valid)
            return null;
        return state.get((ClientLevel) player.level());
    }

    /**
     * Runs on both server and client; first checks equipped compasses for the tag directly, then
     * any inventory stack for which ApiImpl.stackTagLookup finds the tag.
     */
    public static boolean
    shouldKnow(
        Player player
    ) {
        List<ItemStack> equipped = CompassTweaked.API.playerEquippedCompasses(player);
        if (equipped != null && equipped.stream().anyMatch(stack -> stack.is(Stuff.TAG_GIVES_RESPAWN_POS_KNOWLEDGE)))
            return true;
        return player.getInventory().contains(stack -> ApiImpl.stackTagLookup(stack, Stuff.TAG_GIVES_RESPAWN_POS_KNOWLEDGE) != null);
    }

    public static void
    updatePlayer(
        ServerPlayer player
    ) {
        ServerPlayer.RespawnConfig config = player.getRespawnConfig();
        // A player without a personal respawn config is sent the level's shared respawn data
        // instead.
        LevelData.RespawnData data = config != null ? config.respawnData() : player.level().getRespawnData();
        CompassTweaked.Api.Respawn respawn = new CompassTweaked.Api.Respawn(data.dimension(), data.pos(), data.yaw());
        ClientboundPayload payload = new ClientboundPayload(respawn);
        // Nothing is sent if the server-side shouldKnow check fails.
        payload.possiblySend(player);
    }

    @Environment(EnvType.CLIENT)
    public static class LocalPlayerState {
        public CompassTweaked.Api.@Nullable Respawn respawn = null;
        /**
         * Countdown to the next request; 0 means a request goes out on the next tick that needs
         * one.
         */
        public int ticks_until_query = 0;

        public boolean
        isValid() {
            return respawn != null;
        }

        public CompassTweaked.Api.Respawn
        get(
            ClientLevel level
        ) {
            if (respawn == null)
                return CompassTweaked.API.worldSpawnPoint(level);
            return respawn;
        }

        public void
        set(
            CompassTweaked.Api.Respawn respawn
        ) {
            this.respawn = respawn;
        }

        public void
        tick(
            Player player
        ) {
            // Losing knowledge drops the cached point and zeroes the countdown, so a new request
            // goes out as soon as knowledge returns.
            if (!shouldKnow(player)) {
                this.ticks_until_query = 0;
                this.respawn = null;
                return;
            }
            // A point is held, so no query is pending; zeroing keeps the next request immediate if
            // the point is later cleared.
            if (this.respawn != null) {
                this.ticks_until_query = 0;
                return;
            }
            if (this.ticks_until_query > 0) {
                this.ticks_until_query -= 1;
            } else {
                new ServerboundRequestPayload().send();
                // Waits 20 * 60 = 1200 ticks, one minute at 20 ticks per second, before retrying
                // if no reply has arrived.
                this.ticks_until_query = 20 * 60;
            }
        }
    }

    @Environment(EnvType.CLIENT)
    public interface LocalPlayerAccess {
        LocalPlayerState compass_tweaked$state();
    }

    public record ClientboundPayload(
        CompassTweaked.Api.Respawn respawn
    ) implements CustomPacketPayload {
        public static final Identifier PAYLOAD_ID = Main.id("respawn");
        public static final Type<ClientboundPayload> TYPE = new Type<>(PAYLOAD_ID);
        /**
         * The payload's only field is the respawn record, encoded with Stuff.RESPAWN_STREAM_CODEC.
         */
        public static final StreamCodec<RegistryFriendlyByteBuf, ClientboundPayload> CODEC = StreamCodec.composite(
            Stuff.RESPAWN_STREAM_CODEC, ClientboundPayload::respawn,
            ClientboundPayload::new
        );

        @Override
        public Type<? extends CustomPacketPayload> type() {
            return TYPE;
        }

        public void
        possiblySend(
            ServerPlayer player
        ) {
            if (!shouldKnow(player))
                return;
            ServerPlayNetworking.send(player, this);
        }

        @Environment(EnvType.CLIENT)
        public void
        possiblyReceive(
            ClientPlayNetworking.Context ctx
        ) {
            // A payload that arrives after the item is gone is ignored.
            if (!shouldKnow(ctx.player()))
                return;
            ((LocalPlayerAccess) ctx.player()).compass_tweaked$state().set(this.respawn);
        }
    }

    public record ServerboundRequestPayload() implements CustomPacketPayload {
        public static final Identifier PAYLOAD_ID = Main.id("respawn");
        public static final Type<ServerboundRequestPayload> TYPE = new Type<>(PAYLOAD_ID);
        /**
         * The unit codec writes no bytes and always decodes to this one instance.
         */
        public static final StreamCodec<RegistryFriendlyByteBuf, ServerboundRequestPayload> CODEC = StreamCodec.unit(new ServerboundRequestPayload());

        @Override
        public Type<? extends CustomPacketPayload> type() {
            return TYPE;
        }

        @Environment(EnvType.CLIENT)
        public void
        send() {
            ClientPlayNetworking.send(this);
        }

        public void
        receive(
            ServerPlayNetworking.Context ctx
        ) {
            // The reply goes through updatePlayer, so the server's shouldKnow check decides
            // whether an answer is sent.
            updatePlayer(ctx.player());
        }
    }
}
