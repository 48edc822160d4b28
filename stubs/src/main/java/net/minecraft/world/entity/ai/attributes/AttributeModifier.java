// Plain stand-in of Minecraft's AttributeModifier (not the real game).
package net.minecraft.world.entity.ai.attributes;

import net.minecraft.resources.ResourceLocation;

public record AttributeModifier(ResourceLocation id, double amount, Operation operation) {
    // stand-in: ADD_MULTIPLIED_BASE is left out (nothing uses it).
    public enum Operation { ADD_VALUE, ADD_MULTIPLIED_TOTAL }
}
