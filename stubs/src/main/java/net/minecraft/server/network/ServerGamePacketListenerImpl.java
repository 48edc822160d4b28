// Plain stand-in of Minecraft's ServerGamePacketListenerImpl (not the real game).
package net.minecraft.server.network;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.network.protocol.Packet;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/** A player's connection: there is no network, so every packet sent is kept in {@link #sent}. */
public class ServerGamePacketListenerImpl {
    private static final Logger LOGGER = LoggerFactory.getLogger("StandIn/Connection");
    // stand-in: every packet sent to this player, oldest first.
    public final List<Packet<?>> sent = new ArrayList<>();
    public ServerPlayer player;
    private final MinecraftServer server;

    // stand-in: the game also passes its network connection and login cookie.
    public ServerGamePacketListenerImpl(MinecraftServer server, ServerPlayer player) {
        this.server = server;
        this.player = player;
    }

    public void send(Packet<?> packet) {
        sent.add(packet);
        LOGGER.info("[StandIn] packet to {}: {}", player.getGameProfile().getName(), packet.getClass().getSimpleName());
    }
}
