// Stand-in for Minecraft's ByteBufCodecs: codecs of plain values.
package net.minecraft.network.codec;

import io.netty.buffer.ByteBuf;

import java.nio.charset.StandardCharsets;

public interface ByteBufCodecs {
	StreamCodec<ByteBuf, Integer> INT = StreamCodec.of(ByteBuf::writeInt, ByteBuf::readInt);
	StreamCodec<ByteBuf, String> STRING_UTF8 = StreamCodec.of(
		(buf, s) -> {
			byte[] bytes = s.getBytes(StandardCharsets.UTF_8);
			// Writes an uncapped four-byte length, whereas Minecraft writes a capped VarInt
			// length.
			buf.writeInt(bytes.length);
			buf.writeBytes(bytes);
		},
		buf -> buf.readCharSequence(buf.readInt(), StandardCharsets.UTF_8).toString());
	StreamCodec<ByteBuf, Float> FLOAT = StreamCodec.of(ByteBuf::writeFloat, ByteBuf::readFloat);
}
