// Plain stand-in of Minecraft's Attribute (not the real game).
package net.minecraft.world.entity.ai.attributes;

// stand-in: the description id only names it on a client, so it is not kept.
public class Attribute {
    private final double defaultValue;

    protected Attribute(String descriptionId, double defaultValue) { this.defaultValue = defaultValue; }

    public double getDefaultValue() { return defaultValue; }
    public double sanitizeValue(double value) { return value; }
}
