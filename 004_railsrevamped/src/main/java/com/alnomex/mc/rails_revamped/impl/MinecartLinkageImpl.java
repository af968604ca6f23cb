/*
 * Registers a Fabric attachment that stores each minecart's optional rear and front links, where
 * each link is a pair of UUIDs. Saving goes through map codecs, in which a missing link is simply
 * left out. Network sync uses a fixed stream of four UUIDs, where an absent link is sent as a
 * sentinel pair whose two halves are equal. The static fields build top to bottom, so each codec
 * exists before the attachment type that uses it.
 */
package com.alnomex.mc.rails_revamped.impl;

import com.alnomex.mc.rails_revamped.api.RailsRevamped;
import com.mojang.datafixers.util.Pair;
import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import io.netty.buffer.ByteBuf;

import java.util.Optional;
import java.util.UUID;

import net.fabricmc.fabric.api.attachment.v1.AttachmentRegistry;
import net.fabricmc.fabric.api.attachment.v1.AttachmentSyncPredicate;
import net.fabricmc.fabric.api.attachment.v1.AttachmentType;
import net.minecraft.core.UUIDUtil;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;

import org.jspecify.annotations.Nullable;

public class MinecartLinkageImpl {
    /**
     * The same UUID fills both halves, so the sentinel link's two targets are always equal.
     */
    private static final UUID LINK_INVALID_UUID = new UUID(0, 0);
    private static final RailsRevamped.MinecartLink LINK_INVALID = new RailsRevamped.MinecartLink(new Pair<>(LINK_INVALID_UUID, LINK_INVALID_UUID));

    /**
     * A link is saved as a single "targets" field that holds the UUID pair.
     */
    public static final Codec<RailsRevamped.MinecartLink> CODEC_LINK = RecordCodecBuilder.create(instance -> instance
            .group(
                    Codec.pair(UUIDUtil.CODEC, UUIDUtil.CODEC).fieldOf("targets")
                            .forGetter(RailsRevamped.MinecartLink::targets))
            .apply(instance, RailsRevamped.MinecartLink::new));
    /**
     * Both sides are optional fields: an empty side is left out when saving and reads back as
     * Optional.empty().
     */
    public static final Codec<RailsRevamped.MinecartLinkage> CODEC = RecordCodecBuilder.create(instance -> instance
            .group(
                    CODEC_LINK.optionalFieldOf("rear").forGetter(RailsRevamped.MinecartLinkage::rear),
                    CODEC_LINK.optionalFieldOf("front").forGetter(RailsRevamped.MinecartLinkage::front))
            .apply(instance, RailsRevamped.MinecartLinkage::new));

    // An absent link is sent as two equal (zero) UUIDs and read back as empty
    public static final StreamCodec<ByteBuf, RailsRevamped.MinecartLinkage> STREAM_CODEC = new StreamCodec<>() {
        @Override
        public void encode(ByteBuf buf, RailsRevamped.MinecartLinkage value) {
            // Writes rear before front and first before second, always four UUIDs in total; decode
            // must read them in this same order.
            FriendlyByteBuf.writeUUID(buf, value.rear().orElse(LINK_INVALID).targets().getFirst());
            FriendlyByteBuf.writeUUID(buf, value.rear().orElse(LINK_INVALID).targets().getSecond());
            FriendlyByteBuf.writeUUID(buf, value.front().orElse(LINK_INVALID).targets().getFirst());
            FriendlyByteBuf.writeUUID(buf, value.front().orElse(LINK_INVALID).targets().getSecond());
        }

        @Override
        public RailsRevamped.MinecartLinkage decode(ByteBuf buf) {
            // One array is reused for both links, and the rear link is built before the second
            // loop overwrites it.
            UUID[] targets = new UUID[2];

            for (int i = 0; i < 2; i++) {
                targets[i] = FriendlyByteBuf.readUUID(buf);
            }
            // Equal halves mean absent, so any link whose two targets match arrives as empty, not
            // just the sentinel.
            RailsRevamped.@Nullable MinecartLink rear = !targets[0].equals(targets[1]) ? new RailsRevamped.MinecartLink(new Pair<>(targets[0], targets[1])) : null;

            for (int i = 0; i < 2; i++) {
                targets[i] = FriendlyByteBuf.readUUID(buf);
            }
            RailsRevamped.@Nullable MinecartLink front = !targets[0].equals(targets[1]) ? new RailsRevamped.MinecartLink(new Pair<>(targets[0], targets[1])) : null;

            return new RailsRevamped.MinecartLinkage(Optional.ofNullable(rear), Optional.ofNullable(front));
        }
    };
    /**
     * Saved with CODEC, synced to all clients with STREAM_CODEC, and created with both links empty
     * when first requested.
     */
    public static final AttachmentType<RailsRevamped.MinecartLinkage> ATTACHMENT_TYPE = AttachmentRegistry.create(
            Main.id("minecart_linkage"),
            builder -> builder.persistent(CODEC).syncWith(STREAM_CODEC, AttachmentSyncPredicate.all())
                    .initializer(() -> new RailsRevamped.MinecartLinkage(Optional.empty(), Optional.empty())));

    /**
     * The body is empty, but calling it loads the class, which runs the static registration above.
     */
    public static void initialize() {}
}
