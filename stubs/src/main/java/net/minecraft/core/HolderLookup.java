// Plain stand-in of Minecraft's HolderLookup (not the real game).
package net.minecraft.core;

public interface HolderLookup<T> {
    interface Provider {
    }
}
