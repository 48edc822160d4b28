// Plain stand-in of NeoForge's ModConfigSpec (not the real game).
package net.neoforged.neoforge.common;

import com.electronwill.nightconfig.core.CommentedConfig;
import com.electronwill.nightconfig.core.UnmodifiableCommentedConfig;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Supplier;
import net.neoforged.fml.config.IConfigSpec;

public class ModConfigSpec implements IConfigSpec {
    private final List<ConfigValue<?>> values;
    private final Map<List<String>, String> comments;

    private ModConfigSpec(List<ConfigValue<?>> values, Map<List<String>, String> comments) {
        this.values = values;
        this.comments = comments;
    }

    @Override
    public boolean isCorrect(UnmodifiableCommentedConfig config) {
        return values.stream().allMatch(v -> v.accepts(config.get(v.path))) && comments.keySet().stream().allMatch(p -> config.getComment(p) != null);
    }

    @Override
    public void correct(CommentedConfig config) {
        // Only wrong-typed values are reset; NeoForge's correct also removes entries the spec does
        // not define.
        for (ConfigValue<?> v : values) if (!v.accepts(config.get(v.path))) config.set(v.path, v.defaultValue);
        comments.forEach((path, comment) -> { if (config.getComment(path) == null) config.setComment(path, comment); });
    }

    @Override
    public void acceptConfig(CommentedConfig config) {
        for (ConfigValue<?> v : values) v.value = v.accepts(config.get(v.path)) ? config.get(v.path) : v.defaultValue;
    }

    public static class Builder {
        private final List<String> currentPath = new ArrayList<>();
        private final List<ConfigValue<?>> values = new ArrayList<>();
        private final Map<List<String>, String> comments = new LinkedHashMap<>();
        private String[] comment;

        public Builder comment(String... comment) {
            this.comment = comment;
            return this;
        }

        public Builder push(String path) {
            currentPath.addAll(Arrays.asList(path.split("\\.")));
            takeComment(List.copyOf(currentPath));
            return this;
        }

        public Builder pop() {
            currentPath.remove(currentPath.size() - 1);
            return this;
        }

        public BooleanValue define(String path, boolean defaultValue) {
            List<String> full = new ArrayList<>(currentPath);
            full.addAll(Arrays.asList(path.split("\\.")));
            takeComment(full);
            BooleanValue value = new BooleanValue(List.copyOf(full), defaultValue);
            values.add(value);
            return value;
        }

        public ModConfigSpec build() { return new ModConfigSpec(values, comments); }

        private void takeComment(List<String> path) {
            if (comment != null) comments.put(path, String.join("\n", comment));
            comment = null;
        }
    }

    public static class ConfigValue<T> implements Supplier<T> {
        private final List<String> path;
        private final T defaultValue;
        private final Class<T> type;
        private Object value;

        ConfigValue(List<String> path, T defaultValue, Class<T> type) {
            this.path = path;
            this.defaultValue = defaultValue;
            this.type = type;
        }

        @Override
        public T get() {
            if (value == null) throw new IllegalStateException("Cannot get config value before config is loaded.");
            return type.cast(value);
        }

        /**
         * Only the Java type is checked, unlike NeoForge, where each value carries its own
         * validator.
         */
        boolean accepts(Object raw) { return type.isInstance(raw); }
    }

    public static class BooleanValue extends ConfigValue<Boolean> {
        BooleanValue(List<String> path, boolean defaultValue) { super(path, defaultValue, Boolean.class); }
    }
}
