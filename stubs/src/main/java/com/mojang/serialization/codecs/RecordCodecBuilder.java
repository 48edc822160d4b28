// Plain stand-in of DataFixerUpper's RecordCodecBuilder.
package com.mojang.serialization.codecs;

import com.mojang.datafixers.util.*;
import com.mojang.serialization.*;

import java.util.*;
import java.util.function.*;

public final class RecordCodecBuilder<O, F> {
    private final Function<O, F> getter;
    private final MapCodec<F> codec;

    private RecordCodecBuilder(Function<O, F> getter, MapCodec<F> codec) {
        this.getter = getter;
        this.codec = codec;
    }

    public static <O, F> RecordCodecBuilder<O, F> of(Function<O, F> getter, MapCodec<F> codec) { return new RecordCodecBuilder<>(getter, codec); }

    public static <O> MapCodec<O> mapCodec(Function<Instance<O>, RecordCodecBuilder<O, O>> builder) { return builder.apply(new Instance<>()).codec; }

    public static <O> Codec<O> create(Function<Instance<O>, RecordCodecBuilder<O, O>> builder) { return mapCodec(builder).codec(); }

    // Decodes every field (errors joined with "; ") and builds the record from the values in order.
    private static <O> RecordCodecBuilder<O, O> build(List<RecordCodecBuilder<O, ?>> fields, Function<Object[], O> ctor) {
        return new RecordCodecBuilder<>(Function.identity(), new MapCodec<>() {
            public <T> DataResult<O> decode(DynamicOps<T> ops, Map<String, T> in) {
                List<DataResult<?>> values = fields.stream().<DataResult<?>>map(f -> f.codec.decode(ops, in)).toList();
                List<String> errors = values.stream().flatMap(r -> r.error().stream()).map(DataResult.Error::message).toList();
                if (!errors.isEmpty()) return DataResult.error(() -> String.join("; ", errors));
                return DataResult.success(ctor.apply(values.stream().map(DataResult::getOrThrow).toArray()));
            }

            public <T> DataResult<Map<String, T>> encode(O value, DynamicOps<T> ops, Map<String, T> out) {
                DataResult<Map<String, T>> r = DataResult.success(out);
                for (RecordCodecBuilder<O, ?> field : fields) r = r.flatMap(m -> field.encodeField(value, ops, m));
                return r;
            }
        });
    }

    private <T> DataResult<Map<String, T>> encodeField(O value, DynamicOps<T> ops, Map<String, T> out) { return codec.encode(getter.apply(value), ops, out); }

    // stand-in: one product type for every arity; `call` spreads the values over the function
    @SuppressWarnings("unchecked")
    public static final class Instance<O> {
        /**
         * This stub offers group only for two to six fields, unlike DataFixerUpper, whose Instance
         * also groups a single field and goes up to sixteen.
         */
        public <T1, T2> P<O, BiFunction<T1, T2, O>> group(RecordCodecBuilder<O, T1> t1, RecordCodecBuilder<O, T2> t2) {
            return new P<>(List.of(t1, t2), (f, v) -> f.apply((T1) v[0], (T2) v[1]));
        }

        public <T1, T2, T3> P<O, Function3<T1, T2, T3, O>> group(RecordCodecBuilder<O, T1> t1, RecordCodecBuilder<O, T2> t2, RecordCodecBuilder<O, T3> t3) {
            return new P<>(List.of(t1, t2, t3), (f, v) -> f.apply((T1) v[0], (T2) v[1], (T3) v[2]));
        }

        public <T1, T2, T3, T4> P<O, Function4<T1, T2, T3, T4, O>> group(RecordCodecBuilder<O, T1> t1, RecordCodecBuilder<O, T2> t2, RecordCodecBuilder<O, T3> t3, RecordCodecBuilder<O, T4> t4) {
            return new P<>(List.of(t1, t2, t3, t4), (f, v) -> f.apply((T1) v[0], (T2) v[1], (T3) v[2], (T4) v[3]));
        }

        public <T1, T2, T3, T4, T5> P<O, Function5<T1, T2, T3, T4, T5, O>> group(RecordCodecBuilder<O, T1> t1, RecordCodecBuilder<O, T2> t2, RecordCodecBuilder<O, T3> t3, RecordCodecBuilder<O, T4> t4, RecordCodecBuilder<O, T5> t5) {
            return new P<>(List.of(t1, t2, t3, t4, t5), (f, v) -> f.apply((T1) v[0], (T2) v[1], (T3) v[2], (T4) v[3], (T5) v[4]));
        }

        public <T1, T2, T3, T4, T5, T6> P<O, Function6<T1, T2, T3, T4, T5, T6, O>> group(RecordCodecBuilder<O, T1> t1, RecordCodecBuilder<O, T2> t2, RecordCodecBuilder<O, T3> t3, RecordCodecBuilder<O, T4> t4, RecordCodecBuilder<O, T5> t5, RecordCodecBuilder<O, T6> t6) {
            return new P<>(List.of(t1, t2, t3, t4, t5, t6), (f, v) -> f.apply((T1) v[0], (T2) v[1], (T3) v[2], (T4) v[3], (T5) v[4], (T6) v[5]));
        }
    }

    public record P<O, F>(List<RecordCodecBuilder<O, ?>> fields, BiFunction<F, Object[], O> call) {
        public RecordCodecBuilder<O, O> apply(Instance<O> instance, F f) { return build(fields, v -> call.apply(f, v)); }
    }
}
