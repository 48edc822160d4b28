// Plain stand-in of Minecraft's ServerAdvancementManager (not the real game).
package net.minecraft.server;

import com.google.gson.JsonElement;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;
import net.minecraft.advancements.Advancement;
import net.minecraft.advancements.AdvancementHolder;
import net.minecraft.resources.ResourceLocation;
import org.jetbrains.annotations.Nullable;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/** The loaded advancements by id. */
public class ServerAdvancementManager {
    private static final Logger LOGGER = LoggerFactory.getLogger("StandIn/Advancements");
    private Map<ResourceLocation, AdvancementHolder> advancements = Map.of();

    // stand-in: replaces the advancements with the decoded JSON files (id -> file content); a bad file is logged and skipped.
    public void apply(Map<ResourceLocation, JsonElement> files) {
        Map<ResourceLocation, AdvancementHolder> out = new LinkedHashMap<>();
        files.forEach((id, json) -> {
            try {
                out.put(id, new AdvancementHolder(id, Advancement.fromJson(json.getAsJsonObject())));
            } catch (RuntimeException e) {
                LOGGER.error("[StandIn] advancement {} failed to load: {}", id, e.getMessage());
            }
        });
        advancements = Collections.unmodifiableMap(out);
        LOGGER.info("[StandIn] loaded {} advancements", out.size());
    }

    @Nullable
    public AdvancementHolder get(ResourceLocation id) { return advancements.get(id); }
}
