// Plain stand-in of Minecraft's FluidState (not the real game).
package net.minecraft.world.level.material;

/** Stand-in: the stand-in's only fluid is a water source, so a state is either that or empty. */
public final class FluidState {
    public static final FluidState EMPTY = new FluidState(true); // stand-in
    public static final FluidState WATER_SOURCE = new FluidState(false); // stand-in

    private final boolean empty;

    private FluidState(boolean empty) { this.empty = empty; }

    public boolean isEmpty() { return empty; }
}
