// Plain stand-in of Minecraft's Packet (not the real game).
package net.minecraft.network.protocol;

import net.minecraft.network.PacketListener;

public interface Packet<T extends PacketListener> {
}
