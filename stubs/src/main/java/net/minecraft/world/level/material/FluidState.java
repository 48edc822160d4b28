// Plain stand-in of Minecraft's FluidState (not the real game).
package net.minecraft.world.level.material;

// stand-in: the only fluid is a water source, so a state is that or empty
public final class FluidState {
    public static final FluidState EMPTY = new FluidState(), WATER_SOURCE = new FluidState();

    public boolean isEmpty() { return this == EMPTY; }
}
