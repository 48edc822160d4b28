// Plain stand-in of Minecraft's ResourceKey.
package net.minecraft.resources;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.Registries;

/**
 * Each call makes a new key; the game interns keys, so == differs.
 */
public record ResourceKey<T>(ResourceLocation registry, ResourceLocation location) {
    public static <T> ResourceKey<T> create(ResourceKey<? extends Registry<T>> registryKey, ResourceLocation location) {
        return new ResourceKey<>(registryKey.location, location);
    }

    public static <T> ResourceKey<Registry<T>> createRegistryKey(ResourceLocation location) {
        return new ResourceKey<>(Registries.ROOT_REGISTRY_NAME, location);
    }


    public String toString() { return "ResourceKey[" + registry + " / " + location + "]"; }
}
