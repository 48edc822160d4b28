// Plain stand-in of Minecraft's PlayerList (not the real game).
package net.minecraft.server.players;

import com.mojang.authlib.GameProfile;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.PlayerAdvancements;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.player.PlayerEvent;
import org.jetbrains.annotations.Nullable;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/** The players on the server, the operators, and per-player advancement progress. */
public class PlayerList {
    private static final Logger LOGGER = LoggerFactory.getLogger("StandIn/PlayerList");
    private final MinecraftServer server;
    private final List<ServerPlayer> players = new ArrayList<>();
    private final Map<UUID, PlayerAdvancements> advancements = new HashMap<>();
    private final Set<UUID> ops = new HashSet<>();

    // stand-in: the game also passes registries, player data storage and the player limit.
    public PlayerList(MinecraftServer server) {
        this.server = server;
    }

    public List<ServerPlayer> getPlayers() { return players; }

    @Nullable
    public ServerPlayer getPlayerByName(String name) {
        for (ServerPlayer p : players) if (p.getGameProfile().getName().equalsIgnoreCase(name)) return p;
        return null;
    }

    @Nullable
    public ServerPlayer getPlayer(UUID id) {
        for (ServerPlayer p : players) if (p.getUUID().equals(id)) return p;
        return null;
    }

    public PlayerAdvancements getPlayerAdvancements(ServerPlayer player) {
        PlayerAdvancements a = advancements.computeIfAbsent(player.getGameProfile().getId(), id -> new PlayerAdvancements(player));
        a.setPlayer(player);
        return a;
    }

    public void op(GameProfile profile) { ops.add(profile.getId()); }
    public boolean isOp(GameProfile profile) { return ops.contains(profile.getId()); }

    /** To the server log and every player: chat, or the action bar when overlay is true. */
    public void broadcastSystemMessage(Component message, boolean overlay) {
        server.sendSystemMessage(message);
        for (ServerPlayer p : new ArrayList<>(players)) p.sendSystemMessage(message, overlay);
    }

    // stand-in: a player named `name` (offline-mode UUID) joins at the overworld spawn.
    public ServerPlayer addNewPlayer(String name) {
        GameProfile profile = new GameProfile(UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8)), name);
        ServerPlayer old = getPlayer(profile.getId());
        if (old != null) remove(old);
        ServerLevel level = server.overworld();
        ServerPlayer player = new ServerPlayer(server, level, profile);
        BlockPos spawn = level.getSharedSpawnPos();
        player.moveTo(spawn.getX() + 0.5, spawn.getY(), spawn.getZ() + 0.5);
        players.add(player);
        level.addFreshEntity(player);
        LOGGER.info("[StandIn] {} joined the game at {} {} {}", name, spawn.getX(), spawn.getY(), spawn.getZ());
        return player;
    }

    public void remove(ServerPlayer player) {
        players.remove(player);
        player.serverLevel().removePlayerImmediately(player, Entity.RemovalReason.UNLOADED_WITH_PLAYER);
        LOGGER.info("[StandIn] {} left the game", player.getGameProfile().getName());
    }

    /**
     * A new player object for the same profile replaces the old one (after a death, or with all data
     * kept, e.g. leaving the End); posts PlayerEvent.Clone(new, old, wasDeath = !keepAllPlayerData).
     */
    public ServerPlayer respawn(ServerPlayer old, boolean keepAllPlayerData, Entity.RemovalReason reason) {
        players.remove(old);
        ServerLevel level = keepAllPlayerData ? old.serverLevel() : server.overworld();
        old.serverLevel().removePlayerImmediately(old, reason);
        ServerPlayer player = new ServerPlayer(server, level, old.getGameProfile());
        player.connection = old.connection;
        player.connection.player = player;
        player.setId(old.getId());
        player.restoreFrom(old, keepAllPlayerData);
        if (keepAllPlayerData) {
            player.moveTo(old.getX(), old.getY(), old.getZ());
        } else {
            BlockPos spawn = level.getSharedSpawnPos();
            player.moveTo(spawn.getX() + 0.5, spawn.getY(), spawn.getZ() + 0.5);
        }
        level.addFreshEntity(player);
        players.add(player);
        NeoForge.EVENT_BUS.post(new PlayerEvent.Clone(player, old, !keepAllPlayerData));
        LOGGER.info("[StandIn] {} respawned ({})", player.getGameProfile().getName(), keepAllPlayerData ? "all data kept" : "after death");
        return player;
    }
}
