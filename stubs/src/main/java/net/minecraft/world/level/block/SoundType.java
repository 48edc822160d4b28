// Plain stand-in of Minecraft's SoundType (not the real game).
package net.minecraft.world.level.block;

// stand-in: the block sounds are not modelled, so a type is just its name
public record SoundType(String name) {
    public static final SoundType WOOD = new SoundType("wood");
    public static final SoundType STONE = new SoundType("stone");
}
