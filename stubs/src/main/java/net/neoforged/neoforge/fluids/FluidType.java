// Plain stand-in of NeoForge's FluidType (not the real game).
package net.neoforged.neoforge.fluids;

public class FluidType {
    private final String descriptionId;

    public FluidType(Properties properties) { this.descriptionId = properties.descriptionId; }

    public String getDescriptionId() { return descriptionId; }

    @Override
    public String toString() { return "FluidType[" + descriptionId + "]"; }

    public static final class Properties {
        private String descriptionId = "fluid_type";

        public static Properties create() { return new Properties(); }

        public Properties descriptionId(String descriptionId) {
            this.descriptionId = descriptionId;
            return this;
        }
    }
}
