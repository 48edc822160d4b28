// Plain stand-in of Minecraft's SoundType (not the real game).
package net.minecraft.world.level.block;

/** Stand-in: volume and pitch only (the block sound events are not modelled). */
public class SoundType {
    public static final SoundType WOOD = new SoundType(1.0F, 1.0F);
    public static final SoundType STONE = new SoundType(1.0F, 1.0F);

    public final float volume;
    public final float pitch;

    public SoundType(float volume, float pitch) {
        this.volume = volume;
        this.pitch = pitch;
    }
}
