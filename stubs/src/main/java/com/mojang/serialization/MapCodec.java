// Plain stand-in of DataFixerUpper's MapCodec.
package com.mojang.serialization;

import com.mojang.datafixers.util.Pair;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import java.util.*;
import java.util.function.Function;

public abstract class MapCodec<A> {
    // stand-in: a map's fields travel as a plain name -> value map; encode writes them into `out` and returns it
    public abstract <T> DataResult<A> decode(DynamicOps<T> ops, Map<String, T> input);

    public abstract <T> DataResult<Map<String, T>> encode(A input, DynamicOps<T> ops, Map<String, T> out);

    public <O> RecordCodecBuilder<O, A> forGetter(Function<O, A> getter) { return RecordCodecBuilder.of(getter, this); }

    public <S> MapCodec<S> flatXmap(Function<? super A, ? extends DataResult<? extends S>> to, Function<? super S, ? extends DataResult<? extends A>> from) {
        MapCodec<A> self = this;
        return new MapCodec<>() {
            public <T> DataResult<S> decode(DynamicOps<T> ops, Map<String, T> input) {
                return self.decode(ops, input).flatMap(a -> BaseCodecs.widen(to.apply(a)));
            }

            public <T> DataResult<Map<String, T>> encode(S input, DynamicOps<T> ops, Map<String, T> out) {
                return BaseCodecs.<A>widen(from.apply(input)).flatMap(a -> self.encode(a, ops, out));
            }
        };
    }

    public Codec<A> codec() {
        MapCodec<A> self = this;
        return new Codec<>() {
            // The prefix is ignored in this stub and a fresh map is built, unlike DataFixerUpper,
            // which merges the encoded fields into the given prefix.
            public <T> DataResult<T> encode(A input, DynamicOps<T> ops, T prefix) {
                return self.encode(input, ops, new LinkedHashMap<>()).map(m -> {
                    Map<T, T> map = new LinkedHashMap<>();
                    m.forEach((k, v) -> map.put(ops.createString(k), v));
                    return ops.createMap(map);
                });
            }

            public <T> DataResult<Pair<A, T>> decode(DynamicOps<T> ops, T input) {
                return ops.getMapValues(input).flatMap(s -> {
                    Map<String, T> in = new LinkedHashMap<>();
                    s.forEach(p -> ops.getStringValue(p.getFirst()).result().ifPresent(k -> in.put(k, p.getSecond())));
                    return self.decode(ops, in).map(a -> Pair.of(a, input));
                });
            }
        };
    }
}
