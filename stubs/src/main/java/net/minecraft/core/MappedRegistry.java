// Plain stand-in of Minecraft's MappedRegistry (not the real game).
package net.minecraft.core;

import com.mojang.serialization.Lifecycle;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

import java.util.*;

public class MappedRegistry<T> implements Registry<T> {
    private final ResourceKey<? extends Registry<T>> key;
    private final Map<ResourceLocation, Holder.Reference<T>> byLocation = new LinkedHashMap<>();
    private final Map<T, Holder.Reference<T>> byValue = new IdentityHashMap<>();

    /**
     * The lifecycle is dropped here, unlike the game's registry, which keeps it.
     */
    public MappedRegistry(ResourceKey<? extends Registry<T>> key, Lifecycle lifecycle) { this.key = key; }

    // stand-in: the one way entries get in (the game's WritableRegistry)
    public Holder.Reference<T> register(ResourceKey<T> key, T value) {
        // This stub has no frozen state, so registering works whenever name and value are new; the
        // game's registry refuses entries after freezing.
        if (byLocation.containsKey(key.location()) || byValue.containsKey(value)) throw new IllegalStateException("Adding duplicate " + key + " to registry");
        Holder.Reference<T> holder = new Holder.Reference<>(key, value);
        byLocation.put(key.location(), holder);
        byValue.put(value, holder);
        return holder;
    }

    @Override public ResourceKey<? extends Registry<T>> key() { return key; }

    @Override
    public T get(ResourceLocation name) {
        Holder.Reference<T> h = byLocation.get(name);
        return h == null ? null : h.value();
    }

    @Override
    public ResourceLocation getKey(T value) {
        Holder.Reference<T> h = byValue.get(value);
        return h == null ? null : h.key().location();
    }

    @Override public Set<ResourceLocation> keySet() { return Collections.unmodifiableSet(byLocation.keySet()); }

    @Override public Optional<Holder.Reference<T>> getHolder(ResourceKey<T> key) { return Optional.ofNullable(byLocation.get(key.location())); }
}
