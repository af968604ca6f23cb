// Stand-in for Minecraft's GlobalPos: a dimension and a block position.
package net.minecraft.core;

import io.netty.buffer.ByteBuf;

import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.level.Level;

public record GlobalPos(ResourceKey<Level> dimension, BlockPos pos) {
	public static final StreamCodec<ByteBuf, GlobalPos> STREAM_CODEC = StreamCodec.of(
		(buf, value) -> {
			ByteBufCodecs.STRING_UTF8.encode(buf, value.dimension().identifier().toString());
			buf.writeLong(value.pos().asLong());
		},
		buf -> new GlobalPos(ResourceKey.create(Level.RESOURCE_KEY, Identifier.parse(ByteBufCodecs.STRING_UTF8.decode(buf))), BlockPos.of(buf.readLong())));

	public static GlobalPos of(ResourceKey<Level> dimension, BlockPos pos) { return new GlobalPos(dimension, pos); }
}
