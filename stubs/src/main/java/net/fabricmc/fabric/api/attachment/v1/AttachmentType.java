// Stand-in for Fabric API's AttachmentType: an id, and how the value is saved and synced.
package net.fabricmc.fabric.api.attachment.v1;

import com.mojang.serialization.Codec;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.resources.Identifier;

import org.jspecify.annotations.Nullable;

public record AttachmentType<A>(Identifier id, @Nullable Codec<A> persistentCodec, @Nullable StreamCodec<? super RegistryFriendlyByteBuf, A> syncCodec) {
	public static @Nullable AttachmentType<?> byId(String id) { return AttachmentRegistry.TYPES.get(Identifier.parse(id)); }
}
