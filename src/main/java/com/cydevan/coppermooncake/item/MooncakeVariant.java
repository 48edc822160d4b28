/*
 * Lists eight copper stages, four plain and four waxed. Its predicates group them: one checks for
 * wax, and three each match one aging stage with or without wax.
 */
package com.cydevan.coppermooncake.item;

public enum MooncakeVariant {
    COPPER,
    EXPOSED,
    WEATHERED,
    OXIDIZED,
    WAXED,
    WAXED_EXPOSED,
    WAXED_WEATHERED,
    WAXED_OXIDIZED;

    public boolean isWaxed() {
        return this == WAXED || this == WAXED_EXPOSED || this == WAXED_WEATHERED || this == WAXED_OXIDIZED;
    }

    public boolean isStrongWax() {
        return this == WAXED;
    }

    public boolean shouldDamagePlayer() {
        // Only COPPER and WAXED return false.
        return this != COPPER && this != WAXED;
    }

    public boolean hasExposed() {
        return this == EXPOSED || this == WAXED_EXPOSED;
    }

    public boolean hasWeathering() {
        return this == WEATHERED || this == WAXED_WEATHERED;
    }

    public boolean hasOxidation() {
        return this == OXIDIZED || this == WAXED_OXIDIZED;
    }
}
