// Plain stand-in helpers behind DataFixerUpper's Codec.
package com.mojang.serialization;

import com.mojang.datafixers.util.Pair;

import java.util.*;
import java.util.function.Function;

final class BaseCodecs {
    @SuppressWarnings("unchecked")
    static <R> DataResult<R> widen(DataResult<? extends R> result) { return (DataResult<R>) result; }

    static <A> Codec<A> primitive(int kind) {
        return new Codec<>() {
            public <T> DataResult<T> encode(A a, DynamicOps<T> ops, T prefix) {
                return DataResult.success(kind == 0 ? ops.createBoolean((Boolean) a) : kind == 3 ? ops.createString((String) a) : ops.createNumeric((Number) a));
            }

            @SuppressWarnings("unchecked")
            public <T> DataResult<Pair<A, T>> decode(DynamicOps<T> ops, T in) {
                DataResult<?> r = switch (kind) {
                    case 0 -> ops.getBooleanValue(in);
                    case 1 -> ops.getNumberValue(in).map(Number::intValue);
                    case 2 -> ops.getNumberValue(in).map(Number::floatValue);
                    default -> ops.getStringValue(in);
                };
                return r.map(v -> Pair.of((A) v, ops.empty()));
            }
        };
    }

    static <A, S> Codec<S> flatXmap(Codec<A> c, Function<? super A, ? extends DataResult<? extends S>> to,
                                    Function<? super S, ? extends DataResult<? extends A>> from) {
        return new Codec<>() {
            public <T> DataResult<T> encode(S s, DynamicOps<T> ops, T prefix) {
                return BaseCodecs.<A>widen(from.apply(s)).flatMap(a -> c.encode(a, ops, prefix));
            }

            public <T> DataResult<Pair<S, T>> decode(DynamicOps<T> ops, T in) {
                return c.decode(ops, in).flatMap(p -> BaseCodecs.<S>widen(to.apply(p.getFirst())).map(s -> Pair.of(s, p.getSecond())));
            }
        };
    }

    // All the values, or every error found joined with "; ".
    static <X> DataResult<List<X>> all(List<DataResult<X>> results) {
        List<String> errors = results.stream().flatMap(r -> r.error().stream()).map(DataResult.Error::message).toList();
        return errors.isEmpty() ? DataResult.success(results.stream().map(DataResult::getOrThrow).toList()) : DataResult.error(() -> String.join("; ", errors));
    }

    static <A> Codec<List<A>> list(Codec<A> c) {
        return new Codec<>() {
            public <T> DataResult<T> encode(List<A> list, DynamicOps<T> ops, T prefix) {
                return all(list.stream().map(a -> c.encodeStart(ops, a)).toList()).map(l -> ops.createList(l.stream()));
            }

            public <T> DataResult<Pair<List<A>, T>> decode(DynamicOps<T> ops, T in) {
                return ops.getStream(in).flatMap(s -> all(s.map(t -> c.parse(ops, t)).toList())).map(l -> Pair.of(l, in));
            }
        };
    }

    /**
     * A missing key fails with "No key" and the name alone, unlike DataFixerUpper, whose message
     * also prints the map it searched.
     */
    static <A> MapCodec<A> field(String name, Codec<A> c) {
        return optionalField(name, c).flatXmap(o -> o.<DataResult<A>>map(DataResult::success)
                .orElseGet(() -> DataResult.error(() -> "No key " + name)), a -> DataResult.success(Optional.of(a)));
    }

    static <A> MapCodec<Optional<A>> optionalField(String name, Codec<A> c) {
        return new MapCodec<>() {
            public <T> DataResult<Optional<A>> decode(DynamicOps<T> ops, Map<String, T> in) {
                T v = in.get(name);
                DataResult<Optional<A>> r = v == null ? DataResult.success(Optional.empty()) : c.parse(ops, v).map(Optional::of);
                return r.isError() ? DataResult.error(() -> name + ": " + r.error().get().message()) : r;
            }

            public <T> DataResult<Map<String, T>> encode(Optional<A> a, DynamicOps<T> ops, Map<String, T> out) {
                if (a.isEmpty()) return DataResult.success(out);
                return c.encodeStart(ops, a.get()).map(v -> { out.put(name, v); return out; });
            }
        };
    }

    static <K, V> Codec<Map<K, V>> unboundedMap(Codec<K> kc, Codec<V> vc) {
        return new Codec<>() {
            public <T> DataResult<T> encode(Map<K, V> map, DynamicOps<T> ops, T prefix) {
                return all(map.entrySet().stream().map(e -> entry(kc.encodeStart(ops, e.getKey()), vc.encodeStart(ops, e.getValue()))).toList())
                        .map(l -> ops.createMap(toMap(l)));
            }

            public <T> DataResult<Pair<Map<K, V>, T>> decode(DynamicOps<T> ops, T in) {
                return ops.getMapValues(in).flatMap(s -> all(s.map(p -> entry(kc.parse(ops, p.getFirst()), vc.parse(ops, p.getSecond()))).toList()))
                        .map(l -> Pair.of(toMap(l), in));
            }
        };
    }

    private static <K, V> DataResult<Pair<K, V>> entry(DataResult<K> k, DataResult<V> v) {
        return k.flatMap(a -> v.map(b -> Pair.of(a, b)));
    }

    private static <K, V> Map<K, V> toMap(List<Pair<K, V>> entries) {
        Map<K, V> out = new LinkedHashMap<>();
        entries.forEach(p -> out.put(p.getFirst(), p.getSecond()));
        return out;
    }
}
