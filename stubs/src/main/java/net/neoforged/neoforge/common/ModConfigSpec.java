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
        this.values = List.copyOf(values);
        this.comments = Map.copyOf(comments);
    }

    @Override
    public boolean isCorrect(UnmodifiableCommentedConfig config) {
        for (ConfigValue<?> v : values) if (!v.accepts(config.get(v.path))) return false;
        for (List<String> path : comments.keySet()) if (config.getComment(path) == null) return false;
        return true;
    }

    @Override
    public void correct(CommentedConfig config) {
        for (ConfigValue<?> v : values) if (!v.accepts(config.get(v.path))) config.set(v.path, v.defaultValue);
        comments.forEach((path, comment) -> { if (config.getComment(path) == null) config.setComment(path, comment); });
    }

    @Override
    public void acceptConfig(CommentedConfig config) {
        for (ConfigValue<?> v : values) v.load(config);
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
            if (currentPath.isEmpty()) throw new IllegalArgumentException("Attempted to pop past the root path");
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

        public ModConfigSpec build() {
            if (!currentPath.isEmpty()) throw new IllegalArgumentException("Missing pop() for " + currentPath);
            return new ModConfigSpec(values, comments);
        }

        private void takeComment(List<String> path) {
            if (comment != null) comments.put(path, String.join("\n", comment));
            comment = null;
        }
    }

    public static class ConfigValue<T> implements Supplier<T> {
        private final List<String> path;
        private final T defaultValue;
        private final Class<T> type;
        private CommentedConfig config;
        private T value;

        ConfigValue(List<String> path, T defaultValue, Class<T> type) {
            this.path = path;
            this.defaultValue = defaultValue;
            this.type = type;
        }

        public List<String> getPath() { return path; }

        @Override
        public T get() {
            if (config == null) throw new IllegalStateException("Cannot get config value before config is loaded.");
            return value;
        }

        public T getDefault() { return defaultValue; }

        public void set(T value) {
            this.value = value;
            if (config != null) config.set(path, value);
        }

        boolean accepts(Object raw) { return type.isInstance(raw); }

        void load(CommentedConfig config) {
            this.config = config;
            Object raw = config.get(path);
            this.value = accepts(raw) ? type.cast(raw) : defaultValue;
        }
    }

    public static class BooleanValue extends ConfigValue<Boolean> {
        BooleanValue(List<String> path, boolean defaultValue) { super(path, defaultValue, Boolean.class); }
    }
}
