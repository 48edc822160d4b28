// Plain stand-in helpers behind DataFixerUpper's Codec (not the real library).
package com.mojang.serialization;

import com.mojang.datafixers.util.Pair;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.function.Function;

final class BaseCodecs {
    private BaseCodecs() {}

    @SuppressWarnings("unchecked")
    static <R> DataResult<R> widen(DataResult<? extends R> result) { return (DataResult<R>) result; }

    static <A> Codec<A> primitive(int kind) {
        return new Codec<>() {
            @Override
            public <T> DataResult<T> encode(A a, DynamicOps<T> ops, T prefix) {
                return DataResult.success(kind == 0 ? ops.createBoolean((Boolean) a) : kind == 3 ? ops.createString((String) a) : ops.createNumeric((Number) a));
            }

            @Override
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
            @Override
            public <T> DataResult<T> encode(S s, DynamicOps<T> ops, T prefix) {
                return BaseCodecs.<A>widen(from.apply(s)).flatMap(a -> c.encode(a, ops, prefix));
            }

            @Override
            public <T> DataResult<Pair<S, T>> decode(DynamicOps<T> ops, T in) {
                return c.decode(ops, in).flatMap(p -> BaseCodecs.<S>widen(to.apply(p.getFirst())).map(s -> Pair.of(s, p.getSecond())));
            }
        };
    }

    // Every error found is reported, joined with "; ".
    static DataResult<Void> collect(List<? extends DataResult<?>> results) {
        List<String> errors = results.stream().flatMap(r -> r.error().stream()).map(DataResult.Error::message).toList();
        return errors.isEmpty() ? DataResult.success(null) : DataResult.error(() -> String.join("; ", errors));
    }

    static <A> Codec<List<A>> list(Codec<A> c) {
        return new Codec<>() {
            @Override
            public <T> DataResult<T> encode(List<A> list, DynamicOps<T> ops, T prefix) {
                List<DataResult<T>> out = list.stream().map(a -> c.encodeStart(ops, a)).toList();
                return collect(out).map(v -> ops.createList(out.stream().map(DataResult::getOrThrow)));
            }

            @Override
            public <T> DataResult<Pair<List<A>, T>> decode(DynamicOps<T> ops, T in) {
                return ops.getStream(in).flatMap(stream -> {
                    List<DataResult<A>> out = stream.map(t -> c.parse(ops, t)).toList();
                    return collect(out).map(v -> Pair.of(out.stream().map(DataResult::getOrThrow).toList(), in));
                });
            }
        };
    }

    static <A> MapCodec<A> field(String name, Codec<A> c) {
        return optionalField(name, c).flatXmap(o -> o.<DataResult<A>>map(DataResult::success)
                .orElseGet(() -> DataResult.error(() -> "No key " + name)), a -> DataResult.success(Optional.of(a)));
    }

    static <A> MapCodec<Optional<A>> optionalField(String name, Codec<A> c) {
        return new MapCodec<>() {
            @Override
            public <T> DataResult<Optional<A>> decode(DynamicOps<T> ops, Map<String, T> in) {
                T v = in.get(name);
                DataResult<Optional<A>> r = v == null ? DataResult.success(Optional.empty()) : c.parse(ops, v).map(Optional::of);
                return r.isError() ? DataResult.error(() -> name + ": " + r.error().get().message()) : r;
            }

            @Override
            public <T> DataResult<Map<String, T>> encode(Optional<A> a, DynamicOps<T> ops, Map<String, T> out) {
                if (a.isEmpty()) return DataResult.success(out);
                return c.encodeStart(ops, a.get()).map(v -> { out.put(name, v); return out; });
            }
        };
    }

    static <K, V> Codec<Map<K, V>> unboundedMap(Codec<K> kc, Codec<V> vc) {
        return new Codec<>() {
            @Override
            public <T> DataResult<T> encode(Map<K, V> map, DynamicOps<T> ops, T prefix) {
                List<DataResult<T>> keys = new ArrayList<>(), values = new ArrayList<>();
                map.forEach((k, v) -> { keys.add(kc.encodeStart(ops, k)); values.add(vc.encodeStart(ops, v)); });
                return collect(keys).flatMap(x -> collect(values)).map(x -> {
                    Map<T, T> out = new LinkedHashMap<>();
                    for (int i = 0; i < keys.size(); i++) out.put(keys.get(i).getOrThrow(), values.get(i).getOrThrow());
                    return ops.createMap(out);
                });
            }

            @Override
            public <T> DataResult<Pair<Map<K, V>, T>> decode(DynamicOps<T> ops, T in) {
                return ops.getMapValues(in).flatMap(stream -> {
                    List<Pair<T, T>> entries = stream.toList();
                    List<DataResult<K>> keys = entries.stream().map(p -> kc.parse(ops, p.getFirst())).toList();
                    List<DataResult<V>> values = entries.stream().map(p -> vc.parse(ops, p.getSecond())).toList();
                    return collect(keys).flatMap(x -> collect(values)).map(x -> {
                        Map<K, V> out = new LinkedHashMap<>();
                        for (int i = 0; i < keys.size(); i++) out.put(keys.get(i).getOrThrow(), values.get(i).getOrThrow());
                        return Pair.of(out, in);
                    });
                });
            }
        };
    }
}
