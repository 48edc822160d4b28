// Plain stand-in of Minecraft's ServerAdvancementManager (not the real game).
package net.minecraft.server;

import com.google.gson.JsonElement;
import java.util.HashMap;
import java.util.Map;
import net.minecraft.advancements.Advancement;
import net.minecraft.advancements.AdvancementHolder;
import net.minecraft.resources.ResourceLocation;
import org.jetbrains.annotations.Nullable;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ServerAdvancementManager {
    private static final Logger LOGGER = LoggerFactory.getLogger("StandIn/Advancements");
    private final Map<ResourceLocation, AdvancementHolder> advancements = new HashMap<>();

    // stand-in: replaces the advancements with the decoded JSON files (id -> content); a bad file is logged and skipped.
    public void apply(Map<ResourceLocation, JsonElement> files) {
        advancements.clear();
        files.forEach((id, json) -> {
            try {
                advancements.put(id, new AdvancementHolder(id, Advancement.fromJson(json.getAsJsonObject())));
            } catch (RuntimeException e) {
                LOGGER.error("[StandIn] advancement {} failed to load: {}", id, e.toString());
            }
        });
        LOGGER.info("[StandIn] loaded {} advancements", advancements.size());
    }

    @Nullable
    public AdvancementHolder get(ResourceLocation id) { return advancements.get(id); }
}
