// Plain stand-in of NeoForge's DeferredHolder (not the real game).
package net.neoforged.neoforge.registries;

import java.util.Optional;
import java.util.function.Supplier;
import net.minecraft.core.Holder;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import org.jetbrains.annotations.Nullable;

public class DeferredHolder<R, T extends R> implements Holder<R>, Supplier<T> {
    protected final ResourceKey<R> key;
    @Nullable
    private Holder<R> holder;

    protected DeferredHolder(ResourceKey<R> key) { this.key = key; }

    public static <R, T extends R> DeferredHolder<R, T> create(ResourceKey<? extends Registry<R>> registryKey, ResourceLocation valueName) {
        return new DeferredHolder<>(ResourceKey.create(registryKey, valueName));
    }

    @Override
    public T get() { return value(); }

    @Override
    @SuppressWarnings("unchecked")
    public T value() {
        if (!isBound()) throw new NullPointerException("Trying to access unbound value: " + key);
        return (T) holder.value();
    }

    // Binds on first use to the registry's own holder of the key.
    @Override
    @SuppressWarnings("unchecked")
    public boolean isBound() {
        if (holder == null) {
            Registry<R> registry = (Registry<R>) BuiltInRegistries.REGISTRY.get(key.registry());
            // A missing registry just leaves this unbound; NeoForge's value() throws
            // IllegalStateException when the registry is missing.
            if (registry != null) holder = registry.getHolder(key).orElse(null);
        }
        return holder != null && holder.isBound();
    }

    public ResourceLocation getId() { return key.location(); }

    @Override
    public Optional<ResourceKey<R>> unwrapKey() { return Optional.of(key); }

    @Override
    public boolean equals(Object obj) { return obj instanceof Holder<?> h && h.unwrapKey().equals(unwrapKey()); }

    @Override
    public int hashCode() { return key.hashCode(); }

    @Override
    public String toString() { return "DeferredHolder{" + key + "}"; }
}
