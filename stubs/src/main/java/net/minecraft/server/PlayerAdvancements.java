// Plain stand-in of Minecraft's PlayerAdvancements (not the real game).
package net.minecraft.server;

import java.util.HashMap;
import java.util.Map;
import net.minecraft.advancements.AdvancementHolder;
import net.minecraft.advancements.AdvancementProgress;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/** One player's advancement progress (kept in memory; kept across respawns by the PlayerList). */
public class PlayerAdvancements {
    private static final Logger LOGGER = LoggerFactory.getLogger("StandIn/Advancements");
    private final Map<ResourceLocation, AdvancementProgress> progress = new HashMap<>();
    private ServerPlayer player;

    // stand-in: the game also passes its data fixer, player list, manager and save file.
    public PlayerAdvancements(ServerPlayer player) {
        this.player = player;
    }

    public void setPlayer(ServerPlayer player) { this.player = player; }

    public AdvancementProgress getOrStartProgress(AdvancementHolder advancement) {
        AdvancementProgress p = progress.computeIfAbsent(advancement.id(), id -> new AdvancementProgress());
        p.update(advancement.value().requirements());
        return p;
    }

    /** Grants one criterion; true when it was newly granted. */
    public boolean award(AdvancementHolder advancement, String criterion) {
        AdvancementProgress p = getOrStartProgress(advancement);
        boolean wasDone = p.isDone();
        if (!p.grantProgress(criterion)) return false;
        String name = player.getGameProfile().getName();
        LOGGER.info("[StandIn] {} granted criterion '{}' of {}", name, criterion, advancement.id());
        if (!wasDone && p.isDone()) LOGGER.info("[StandIn] {} has made the advancement [{}]", name, advancement.id());
        return true;
    }
}
