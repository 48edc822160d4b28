// Plain stand-in of Minecraft's AdvancementProgress (not the real game).
package net.minecraft.advancements;

import java.util.LinkedHashSet;
import java.util.Set;

/** The criteria one player has been granted for one advancement. */
public class AdvancementProgress {
    private AdvancementRequirements requirements = new AdvancementRequirements(java.util.List.of());
    private final Set<String> granted = new LinkedHashSet<>();

    public void update(AdvancementRequirements requirements) {
        this.requirements = requirements;
        granted.retainAll(requirements.names());
    }

    public boolean isDone() { return requirements.test(granted::contains); }

    /** True when the criterion exists and was not granted before. */
    public boolean grantProgress(String criterion) {
        return requirements.names().contains(criterion) && granted.add(criterion);
    }
}
