// Plain stand-in of Minecraft's SoundSource (only the categories the mod names).
package net.minecraft.sounds;

public enum SoundSource {
    BLOCKS, PLAYERS
}
