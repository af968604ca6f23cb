/*
 * Describes how a RailsRevamped.MinecartDocking, a block position plus a motion vector, is stored
 * and synced. The Codec uses the fields pos and motion, and the StreamCodec writes the same two
 * values in that order. The attachment type rails-revamped:minecart_docking saves with the first
 * and syncs with the second.
 */
package com.alnomex.mc.rails_revamped.impl;

import com.alnomex.mc.rails_revamped.api.RailsRevamped;
import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import net.fabricmc.fabric.api.attachment.v1.AttachmentRegistry;
import net.fabricmc.fabric.api.attachment.v1.AttachmentSyncPredicate;
import net.fabricmc.fabric.api.attachment.v1.AttachmentType;
import net.minecraft.core.BlockPos;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.world.phys.Vec3;

public class MinecartDockingImpl {
    public static final Codec<RailsRevamped.MinecartDocking> CODEC = RecordCodecBuilder.create(instance -> instance
            .group(
                    BlockPos.CODEC.fieldOf("pos").forGetter(RailsRevamped.MinecartDocking::pos),
                    Vec3.CODEC.fieldOf("motion").forGetter(RailsRevamped.MinecartDocking::motion))
            .apply(instance, RailsRevamped.MinecartDocking::new));

    /**
     * Decodes pos, then motion, and passes them to the record constructor in that order.
     */
    public static final StreamCodec<RegistryFriendlyByteBuf, RailsRevamped.MinecartDocking> STREAM_CODEC = StreamCodec.composite(
            BlockPos.STREAM_CODEC, RailsRevamped.MinecartDocking::pos,
            Vec3.STREAM_CODEC, RailsRevamped.MinecartDocking::motion,
            RailsRevamped.MinecartDocking::new);

    public static final AttachmentType<RailsRevamped.MinecartDocking> ATTACHMENT_TYPE = AttachmentRegistry.create(
            Main.id("minecart_docking"),
            builder -> builder.persistent(CODEC).syncWith(STREAM_CODEC, AttachmentSyncPredicate.all()));

    /**
     * Has no body; calling it loads the class, whose static initializers then register
     * ATTACHMENT_TYPE.
     */
    public static void initialize() {}
}
