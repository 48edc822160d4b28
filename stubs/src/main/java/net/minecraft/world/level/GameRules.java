// Plain stand-in of Minecraft's GameRules (not the real game): the rules something reads.
package net.minecraft.world.level;

import java.util.HashMap;
import java.util.Map;
import net.minecraft.server.MinecraftServer;
import org.jetbrains.annotations.Nullable;

public class GameRules {
    // randomTickSpeed
    public static final Key<IntegerValue> RULE_RANDOMTICKING = new Key<>(3);
    private final Map<Key<?>, IntegerValue> rules = new HashMap<>();

    @SuppressWarnings("unchecked")
    public <T extends IntegerValue> T getRule(Key<T> key) { return (T) rules.computeIfAbsent(key, k -> new IntegerValue(k.defaultValue)); }

    public int getInt(Key<IntegerValue> key) { return getRule(key).get(); }

    public static final class Key<T> {
        private final int defaultValue;

        Key(int defaultValue) { this.defaultValue = defaultValue; }
    }

    public static class IntegerValue {
        private int value;

        IntegerValue(int value) { this.value = value; }

        public int get() { return value; }

        /**
         * The server argument is ignored and only the value is stored, unlike the game, where set
         * also runs the rule's change callback with that server.
         */
        public void set(int value, @Nullable MinecraftServer server) { this.value = value; }
    }
}
