// Plain stand-in of NeoForge's FluidType (not the real game).
package net.neoforged.neoforge.fluids;

public class FluidType {
    public FluidType(Properties properties) {}

    public static final class Properties {
        public static Properties create() { return new Properties(); }
    }
}
