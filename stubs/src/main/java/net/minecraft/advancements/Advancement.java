// Plain stand-in of Minecraft's Advancement (not the real game).
package net.minecraft.advancements;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import net.minecraft.resources.ResourceLocation;

/** Stand-in shape: criteria are kept as name -> trigger id (display and rewards are not used here). */
public record Advancement(Optional<ResourceLocation> parent, Map<String, ResourceLocation> criteria, AdvancementRequirements requirements) {

    // stand-in: reads an advancement JSON file ("parent", "criteria" with their "trigger", optional "requirements").
    public static Advancement fromJson(JsonObject json) {
        if (!json.has("criteria") || !json.get("criteria").isJsonObject()) throw new JsonParseException("missing criteria object");
        Map<String, ResourceLocation> criteria = new LinkedHashMap<>();
        for (Map.Entry<String, JsonElement> e : json.getAsJsonObject("criteria").entrySet()) {
            JsonObject c = e.getValue().getAsJsonObject();
            if (!c.has("trigger")) throw new JsonParseException("criterion " + e.getKey() + " has no trigger");
            criteria.put(e.getKey(), ResourceLocation.parse(c.get("trigger").getAsString()));
        }
        if (criteria.isEmpty()) throw new JsonParseException("Advancement criteria cannot be empty");
        AdvancementRequirements req = AdvancementRequirements.allOf(criteria.keySet());
        if (json.has("requirements")) {
            List<List<String>> groups = new ArrayList<>();
            for (JsonElement g : json.getAsJsonArray("requirements")) {
                List<String> group = new ArrayList<>();
                for (JsonElement n : g.getAsJsonArray()) {
                    if (!criteria.containsKey(n.getAsString())) throw new JsonParseException("unknown criterion in requirements: " + n.getAsString());
                    group.add(n.getAsString());
                }
                groups.add(List.copyOf(group));
            }
            req = new AdvancementRequirements(List.copyOf(groups));
        }
        Optional<ResourceLocation> parent = json.has("parent") ? Optional.of(ResourceLocation.parse(json.get("parent").getAsString())) : Optional.empty();
        return new Advancement(parent, Collections.unmodifiableMap(criteria), req);
    }
}
