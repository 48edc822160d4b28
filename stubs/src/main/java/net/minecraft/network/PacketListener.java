// Plain stand-in of Minecraft's PacketListener (not the real game).
package net.minecraft.network;

public interface PacketListener {
}
