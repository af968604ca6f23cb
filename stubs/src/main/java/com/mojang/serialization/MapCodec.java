// Stand-in for DataFixerUpper's MapCodec: a value read from and written to the fields of a JSON object.
package com.mojang.serialization;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.function.BiConsumer;
import java.util.function.Function;

import com.mojang.serialization.codecs.RecordCodecBuilder;

/**
 * Reads and writes Gson objects only, whereas DataFixerUpper's MapCodec works through any
 * DynamicOps.
 */
public interface MapCodec<A> {
	DataResult<A> decode(JsonObject map);

	void encode(A value, JsonObject map);

	static <A> MapCodec<A> of(BiConsumer<A, JsonObject> encoder, Function<JsonObject, DataResult<A>> decoder) {
		return new MapCodec<>() {
			@Override public DataResult<A> decode(JsonObject map) { return decoder.apply(map); }
			@Override public void encode(A value, JsonObject map) { encoder.accept(value, map); }
		};
	}

	default <O> RecordCodecBuilder<O, A> forGetter(Function<O, A> getter) { return new RecordCodecBuilder<>(this, getter); }

	default Codec<A> codec() {
		return Codec.of(value -> {
			JsonObject map = new JsonObject();
			encode(value, map);
			return map;
		}, (JsonElement json) -> json.isJsonObject() ? decode(json.getAsJsonObject()) : DataResult.error(() -> "Not an object: " + json));
	}
}
