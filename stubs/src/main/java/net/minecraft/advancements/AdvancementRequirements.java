// Plain stand-in of Minecraft's AdvancementRequirements (not the real game).
package net.minecraft.advancements;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.function.Predicate;

/** Groups of criterion names: done when every group has at least one granted criterion. */
public record AdvancementRequirements(List<List<String>> requirements) {
    public static AdvancementRequirements allOf(Collection<String> names) {
        List<List<String>> groups = new ArrayList<>();
        for (String n : names) groups.add(List.of(n));
        return new AdvancementRequirements(List.copyOf(groups));
    }

    public boolean test(Predicate<String> granted) {
        if (requirements.isEmpty()) return false;
        for (List<String> group : requirements) {
            if (group.stream().noneMatch(granted)) return false;
        }
        return true;
    }

    public Set<String> names() {
        Set<String> out = new LinkedHashSet<>();
        requirements.forEach(out::addAll);
        return out;
    }
}
