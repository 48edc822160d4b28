// Plain stand-in of Minecraft's ServerGamePacketListenerImpl (not the real game).
package net.minecraft.server.network;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.network.protocol.Packet;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import org.slf4j.LoggerFactory;

public class ServerGamePacketListenerImpl {
    // stand-in: no network; every packet sent to this player, oldest first.
    public final List<Packet<?>> sent = new ArrayList<>();
    public ServerPlayer player;

    // stand-in: the game also passes the network connection and login cookie.
    public ServerGamePacketListenerImpl(MinecraftServer server, ServerPlayer player) { this.player = player; }

    public void send(Packet<?> packet) {
        sent.add(packet);
        LoggerFactory.getLogger("StandIn/Connection").info("[StandIn] packet to {}: {}", player.getGameProfile().getName(), packet.getClass().getSimpleName());
    }
}
