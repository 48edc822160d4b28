// Plain stand-in of Minecraft's PlayerAdvancements (not the real game).
package net.minecraft.server;

import java.util.HashMap;
import java.util.Map;
import net.minecraft.advancements.AdvancementHolder;
import net.minecraft.advancements.AdvancementProgress;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import org.slf4j.LoggerFactory;

// One player's progress, in memory (the PlayerList keeps it across respawns).
public class PlayerAdvancements {
    private final Map<ResourceLocation, AdvancementProgress> progress = new HashMap<>();
    private ServerPlayer player;

    // stand-in: the game also passes its data fixer, player list, manager and save file.
    public PlayerAdvancements(ServerPlayer player) { this.player = player; }

    public void setPlayer(ServerPlayer player) { this.player = player; }

    public AdvancementProgress getOrStartProgress(AdvancementHolder advancement) {
        AdvancementProgress p = progress.computeIfAbsent(advancement.id(), id -> new AdvancementProgress());
        p.update(advancement.value().criteria().keySet());
        return p;
    }

    // Grants one criterion; true when it was newly granted.
    public boolean award(AdvancementHolder advancement, String criterion) {
        AdvancementProgress p = getOrStartProgress(advancement);
        if (!p.grantProgress(criterion)) return false;
        LoggerFactory.getLogger("StandIn/Advancements").info("[StandIn] {} granted '{}' of {}{}", player.getGameProfile().getName(), criterion,
                advancement.id(), p.isDone() ? ": advancement made" : "");
        return true;
    }
}
