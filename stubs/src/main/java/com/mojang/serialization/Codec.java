// Stand-in for DataFixerUpper's Codec: encodes values to Gson JSON and decodes them back.
package com.mojang.serialization;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonPrimitive;

import java.util.List;
import java.util.Optional;
import java.util.function.Function;

public interface Codec<A> {
	Codec<Integer> INT = primitive(JsonElement::getAsInt, JsonPrimitive::new);
	Codec<Long> LONG = primitive(JsonElement::getAsLong, JsonPrimitive::new);
	Codec<Double> DOUBLE = primitive(JsonElement::getAsDouble, JsonPrimitive::new);
	Codec<String> STRING = primitive(JsonElement::getAsString, JsonPrimitive::new);

	DataResult<A> decode(JsonElement json);

	JsonElement encode(A value);

	static <A> Codec<A> of(Function<A, JsonElement> encoder, Function<JsonElement, DataResult<A>> decoder) {
		return new Codec<>() {
			@Override public DataResult<A> decode(JsonElement json) { return decoder.apply(json); }
			@Override public JsonElement encode(A value) { return encoder.apply(value); }
		};
	}

	private static <A> Codec<A> primitive(Function<JsonElement, A> read, Function<A, JsonElement> write) {
		return of(write, json -> {
			try {
				return DataResult.success(read.apply(json));
			} catch (RuntimeException e) {
				return DataResult.error(() -> "Not a valid value: " + json);
			}
		});
	}

	default <B> Codec<B> xmap(Function<? super A, ? extends B> to, Function<? super B, ? extends A> from) {
		return of(b -> encode(from.apply(b)), json -> decode(json).map(to));
	}

	/**
	 * Here a bad element or a non-array input throws, unlike DataFixerUpper, whose list codec
	 * reports it as an error result.
	 */
	default Codec<List<A>> listOf() {
		return of(list -> {
			JsonArray array = new JsonArray();
			list.forEach(value -> array.add(encode(value)));
			return array;
		}, json -> DataResult.success(json.getAsJsonArray().asList().stream().map(element -> decode(element).getOrThrow()).toList()));
	}

	default MapCodec<A> fieldOf(String name) {
		return MapCodec.of((value, map) -> map.add(name, encode(value)),
			map -> map.has(name) ? decode(map.get(name)) : DataResult.error(() -> "No key " + name + " in " + map));
	}

	default MapCodec<Optional<A>> optionalFieldOf(String name) {
		return MapCodec.of((value, map) -> value.ifPresent(v -> map.add(name, encode(v))),
			map -> map.has(name) ? decode(map.get(name)).map(Optional::of) : DataResult.success(Optional.empty()));
	}
}
