// Plain stand-in of Minecraft's Advancement (not the real game).
package net.minecraft.advancements;

import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import java.util.LinkedHashMap;
import java.util.Map;
import net.minecraft.resources.ResourceLocation;

// stand-in shape: criterion name -> trigger id, all of them required; display and rewards are not kept.
public record Advancement(Map<String, ResourceLocation> criteria) {
    // stand-in: reads the "criteria" (each with its "trigger") of an advancement JSON file.
    public static Advancement fromJson(JsonObject json) {
        Map<String, ResourceLocation> criteria = new LinkedHashMap<>();
        json.getAsJsonObject("criteria").asMap().forEach((name, c) -> criteria.put(name, ResourceLocation.parse(c.getAsJsonObject().get("trigger").getAsString())));
        if (criteria.isEmpty()) throw new JsonParseException("Advancement criteria cannot be empty");
        return new Advancement(criteria);
    }
}
