// Plain stand-in of Minecraft's DefaultedRegistry (not the real game).
package net.minecraft.core;

public interface DefaultedRegistry<T> extends Registry<T> {
}
