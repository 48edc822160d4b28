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
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Players, ops and advancements live only in memory: progress per UUID is never loaded or saved,
 * and each one is rebound to the newest player object of that UUID so it survives respawns. Ops
 * are a plain set of UUIDs with no stored level. respawn sends a dead player to the overworld
 * spawn and leaves a player who keeps all data at the old player's spot, ignoring the beds and
 * respawn anchors the game checks.
 */
public class PlayerList {
    private static final Logger LOGGER = LoggerFactory.getLogger("StandIn/PlayerList");
    private final MinecraftServer server;
    private final List<ServerPlayer> players = new ArrayList<>();
    private final Map<UUID, PlayerAdvancements> advancements = new HashMap<>();
    private final Set<UUID> ops = new HashSet<>();

    // stand-in: the game also passes registries, player data storage and the player limit.
    public PlayerList(MinecraftServer server) { this.server = server; }

    public List<ServerPlayer> getPlayers() { return players; }

    public PlayerAdvancements getPlayerAdvancements(ServerPlayer player) {
        PlayerAdvancements a = advancements.computeIfAbsent(player.getUUID(), id -> new PlayerAdvancements(player));
        a.setPlayer(player);
        return a;
    }

    public void op(GameProfile profile) { ops.add(profile.getId()); }
    public boolean isOp(GameProfile profile) { return ops.contains(profile.getId()); }

    // To the server log and every player: chat, or the action bar when overlay is true.
    public void broadcastSystemMessage(Component message, boolean overlay) {
        server.sendSystemMessage(message);
        for (ServerPlayer p : new ArrayList<>(players)) p.sendSystemMessage(message, overlay);
    }

    // stand-in: a player named `name` (offline-mode UUID) joins at the spawn, replacing one of that name.
    public ServerPlayer addNewPlayer(String name) {
        GameProfile profile = new GameProfile(UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8)), name);
        new ArrayList<>(players).stream().filter(p -> p.getUUID().equals(profile.getId())).forEach(this::remove);
        ServerPlayer player = new ServerPlayer(server, server.overworld(), profile);
        join(player, null);
        LOGGER.info("[StandIn] {} joined the game", name);
        return player;
    }

    private void join(ServerPlayer player, ServerPlayer at) {
        if (at != null) player.moveTo(at.getX(), at.getY(), at.getZ());
        else {
            BlockPos spawn = player.serverLevel().getSharedSpawnPos();
            player.moveTo(spawn.getX() + 0.5, spawn.getY(), spawn.getZ() + 0.5);
        }
        player.level().addFreshEntity(player);
        players.add(player);
    }

    public void remove(ServerPlayer player) {
        players.remove(player);
        player.serverLevel().removePlayerImmediately(player, Entity.RemovalReason.UNLOADED_WITH_PLAYER);
        LOGGER.info("[StandIn] {} left the game", player.getGameProfile().getName());
    }

    // A new player object for the same profile replaces the old one; posts PlayerEvent.Clone(new, old, !keepAllPlayerData).
    public ServerPlayer respawn(ServerPlayer old, boolean keepAllPlayerData, Entity.RemovalReason reason) {
        players.remove(old);
        old.serverLevel().removePlayerImmediately(old, reason);
        ServerPlayer player = new ServerPlayer(server, keepAllPlayerData ? old.serverLevel() : server.overworld(), old.getGameProfile());
        player.connection = old.connection;
        player.connection.player = player;
        player.setId(old.getId());
        player.restoreFrom(old, keepAllPlayerData);
        join(player, keepAllPlayerData ? old : null);
        NeoForge.EVENT_BUS.post(new PlayerEvent.Clone(player, old, !keepAllPlayerData));
        LOGGER.info("[StandIn] {} respawned ({})", player.getGameProfile().getName(), keepAllPlayerData ? "all data kept" : "after death");
        return player;
    }
}
