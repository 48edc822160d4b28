// Plain stand-in of DataFixerUpper's Codec.
package com.mojang.serialization;

import com.mojang.datafixers.util.Pair;

import java.util.*;
import java.util.function.Function;

/**
 * Unlike DataFixerUpper, Codec here extends neither Encoder nor Decoder, and declares encode and
 * decode itself.
 */
public interface Codec<A> {
    Codec<Boolean> BOOL = BaseCodecs.primitive(0);
    Codec<Integer> INT = BaseCodecs.primitive(1);
    Codec<Float> FLOAT = BaseCodecs.primitive(2);
    Codec<String> STRING = BaseCodecs.primitive(3);

    <T> DataResult<T> encode(A input, DynamicOps<T> ops, T prefix);

    <T> DataResult<Pair<A, T>> decode(DynamicOps<T> ops, T input);

    default <T> DataResult<T> encodeStart(DynamicOps<T> ops, A input) { return encode(input, ops, ops.empty()); }

    default <T> DataResult<A> parse(DynamicOps<T> ops, T input) { return decode(ops, input).map(Pair::getFirst); }

    default MapCodec<A> fieldOf(String name) { return BaseCodecs.field(name, this); }

    default MapCodec<A> optionalFieldOf(String name, A defaultValue) {
        return BaseCodecs.optionalField(name, this).flatXmap(o -> DataResult.success(o.orElse(defaultValue)),
                a -> DataResult.success(Objects.equals(a, defaultValue) ? Optional.empty() : Optional.of(a)));
    }

    default Codec<List<A>> listOf() { return BaseCodecs.list(this); }

    default <S> Codec<S> flatXmap(Function<? super A, ? extends DataResult<? extends S>> to, Function<? super S, ? extends DataResult<? extends A>> from) {
        return BaseCodecs.flatXmap(this, to, from);
    }

    default <S> Codec<S> xmap(Function<? super A, ? extends S> to, Function<? super S, ? extends A> from) {
        return flatXmap(a -> DataResult.success(to.apply(a)), s -> DataResult.success(from.apply(s)));
    }

    default <S> Codec<S> comapFlatMap(Function<? super A, ? extends DataResult<? extends S>> to, Function<? super S, ? extends A> from) {
        return flatXmap(to, s -> DataResult.success(from.apply(s)));
    }

    static <K, V> Codec<Map<K, V>> unboundedMap(Codec<K> keyCodec, Codec<V> elementCodec) { return BaseCodecs.unboundedMap(keyCodec, elementCodec); }

    static Codec<Integer> intRange(int min, int max) {
        Function<Integer, DataResult<Integer>> check = v -> v >= min && v <= max ? DataResult.success(v)
                : DataResult.error(() -> "Value " + v + " outside of range [" + min + ":" + max + "]");
        return INT.flatXmap(check, check);
    }
}
