// Plain stand-in of DataFixerUpper's DataResult.
package com.mojang.serialization;

import java.util.Optional;
import java.util.function.*;

public sealed interface DataResult<R> permits DataResult.Success, DataResult.Error {
    static <R> DataResult<R> success(R value) { return new Success<>(value); }

    static <R> DataResult<R> error(Supplier<String> message) { return new Error<>(message); }

    record Success<R>(R value) implements DataResult<R> {
    }

    /**
     * Errors hold only a message here, unlike DataFixerUpper, whose errors can also carry a
     * partial result, so a failed list or map decode here keeps none of its good entries.
     */
    record Error<R>(Supplier<String> messageSupplier) implements DataResult<R> {
        public String message() { return messageSupplier.get(); }
    }

    default boolean isError() { return this instanceof Error; }

    default Optional<R> result() { return this instanceof Success<R> s ? Optional.ofNullable(s.value()) : Optional.empty(); }

    default Optional<Error<R>> error() { return this instanceof Error<R> e ? Optional.of(e) : Optional.empty(); }

    default <E extends Throwable> R getOrThrow(Function<String, E> exception) throws E {
        if (this instanceof Error<R> e) throw exception.apply(e.message());
        return ((Success<R>) this).value();
    }

    default R getOrThrow() { return getOrThrow(IllegalStateException::new); }

    @SuppressWarnings("unchecked")
    default <T> DataResult<T> map(Function<? super R, ? extends T> f) { return this instanceof Success<R> s ? success(f.apply(s.value())) : (DataResult<T>) this; }

    @SuppressWarnings("unchecked")
    default <T> DataResult<T> flatMap(Function<? super R, ? extends DataResult<T>> f) { return this instanceof Success<R> s ? f.apply(s.value()) : (DataResult<T>) this; }
}
