// Stand-in for DataFixerUpper's RecordCodecBuilder: a record codec made of field codecs and getters.
package com.mojang.serialization.codecs;

import com.mojang.datafixers.util.Function3;
import com.mojang.serialization.Codec;
import com.mojang.serialization.DataResult;
import com.mojang.serialization.MapCodec;

import java.util.function.BiFunction;
import java.util.function.Function;

public record RecordCodecBuilder<O, F>(MapCodec<F> field, Function<O, F> getter) {
	public static <O> MapCodec<O> mapCodec(Function<Instance<O>, MapCodec<O>> builder) { return builder.apply(new Instance<>()); }

	public static <O> Codec<O> create(Function<Instance<O>, MapCodec<O>> builder) { return mapCodec(builder).codec(); }

	/**
	 * Only two- and three-field groups exist here, while DataFixerUpper offers groups of up to
	 * sixteen fields.
	 */
	public static final class Instance<O> {
		public <A, B> P2<O, A, B> group(RecordCodecBuilder<O, A> a, RecordCodecBuilder<O, B> b) { return new P2<>(a, b); }

		public <A, B, C> P3<O, A, B, C> group(RecordCodecBuilder<O, A> a, RecordCodecBuilder<O, B> b, RecordCodecBuilder<O, C> c) { return new P3<>(a, b, c); }
	}

	public record P2<O, A, B>(RecordCodecBuilder<O, A> a, RecordCodecBuilder<O, B> b) {
		public MapCodec<O> apply(Instance<O> instance, BiFunction<A, B, O> constructor) {
			return MapCodec.of((value, map) -> {
				a.field.encode(a.getter.apply(value), map);
				b.field.encode(b.getter.apply(value), map);
			}, map -> a.field.decode(map).flatMap(va -> b.field.decode(map).map(vb -> constructor.apply(va, vb))));
		}
	}

	public record P3<O, A, B, C>(RecordCodecBuilder<O, A> a, RecordCodecBuilder<O, B> b, RecordCodecBuilder<O, C> c) {
		public MapCodec<O> apply(Instance<O> instance, Function3<A, B, C, O> constructor) {
			return MapCodec.of((value, map) -> {
				a.field.encode(a.getter.apply(value), map);
				b.field.encode(b.getter.apply(value), map);
				c.field.encode(c.getter.apply(value), map);
			}, map -> a.field.decode(map).flatMap(va -> b.field.decode(map).flatMap(vb -> c.field.decode(map).map(vc -> constructor.apply(va, vb, vc)))));
		}
	}
}
