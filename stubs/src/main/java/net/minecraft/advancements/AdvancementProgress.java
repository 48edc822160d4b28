// Plain stand-in of Minecraft's AdvancementProgress (not the real game).
package net.minecraft.advancements;

import java.util.HashSet;
import java.util.Set;

// The criteria one player has been granted for one advancement.
public class AdvancementProgress {
    private Set<String> criteria = Set.of();
    private final Set<String> granted = new HashSet<>();

    // stand-in: the game passes the advancement's requirements; here every criterion is required.
    public void update(Set<String> criteria) {
        this.criteria = criteria;
        granted.retainAll(criteria);
    }

    public boolean isDone() { return !criteria.isEmpty() && granted.containsAll(criteria); }

    // True when the criterion exists and was not granted before.
    public boolean grantProgress(String criterion) { return criteria.contains(criterion) && granted.add(criterion); }
}
