// Plain stand-in of Minecraft's HolderLookup (not the real game).
package net.minecraft.core;

public interface HolderLookup<T> {
    // stand-in: the registries a caller may look holders up in; RegistryAccess is the one kind
    interface Provider {
    }
}
