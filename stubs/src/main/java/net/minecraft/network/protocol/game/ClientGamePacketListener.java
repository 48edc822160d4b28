// Plain stand-in of Minecraft's ClientGamePacketListener (not the real game).
package net.minecraft.network.protocol.game;

import net.minecraft.network.PacketListener;

public interface ClientGamePacketListener extends PacketListener {
}
