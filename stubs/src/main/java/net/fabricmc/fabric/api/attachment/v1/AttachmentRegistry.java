// Stand-in for Fabric API's AttachmentRegistry.
package net.fabricmc.fabric.api.attachment.v1;

import com.mojang.serialization.Codec;

import java.util.HashMap;
import java.util.Map;
import java.util.function.Consumer;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.resources.Identifier;

public class AttachmentRegistry {
	static final Map<Identifier, AttachmentType<?>> TYPES = new HashMap<>();

	public static <A> AttachmentType<A> create(Identifier id, Consumer<Builder<A>> configure) {
		Builder<A> builder = new Builder<>();
		configure.accept(builder);
		AttachmentType<A> type = new AttachmentType<>(id, builder.codec, builder.syncCodec);
		TYPES.put(id, type);
		return type;
	}

	public static class Builder<A> {
		private Codec<A> codec;
		private StreamCodec<? super RegistryFriendlyByteBuf, A> syncCodec;

		public Builder<A> persistent(Codec<A> codec) { this.codec = codec; return this; }

		/**
		 * The sync predicate is ignored here, while Fabric API uses it to choose which players
		 * receive updates.
		 */
		public Builder<A> syncWith(StreamCodec<? super RegistryFriendlyByteBuf, A> codec, AttachmentSyncPredicate predicate) { this.syncCodec = codec; return this; }
	}
}
