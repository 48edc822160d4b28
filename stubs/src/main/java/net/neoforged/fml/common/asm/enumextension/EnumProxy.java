// Plain stand-in of FML's EnumProxy (not the real game).
package net.neoforged.fml.common.asm.enumextension;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.io.InputStreamReader;
import java.io.Reader;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Enumeration;
import java.util.List;

public class EnumProxy<T extends Enum<T>> {
    private final Class<T> enumClass;
    private final List<Object> parameters;
    private T value;

    public EnumProxy(Class<T> enumClass, Object... parameters) {
        this.enumClass = enumClass;
        this.parameters = List.of(parameters);
    }

    public Object getParameter(int idx) { return parameters.get(idx); }

    /**
     * The stand-in injects no enum constants: this finds the constant the mods'
     * META-INF/enumextensions.json names for this proxy, and throws when the enum lacks it.
     */
    public T getValue() {
        if (value == null) {
            String name = constantName();
            for (T constant : enumClass.getEnumConstants()) if (constant.name().equals(name)) value = constant;
            if (value == null)
                throw new IllegalStateException("Enum constant " + name + " was not injected into " + enumClass.getName());
        }
        return value;
    }

    private String constantName() {
        ClassLoader loader = enumClass.getClassLoader() != null ? enumClass.getClassLoader() : ClassLoader.getSystemClassLoader();
        try {
            Enumeration<URL> files = loader.getResources("META-INF/enumextensions.json");
            while (files.hasMoreElements()) {
                try (Reader in = new InputStreamReader(files.nextElement().openStream(), StandardCharsets.UTF_8)) {
                    for (JsonElement e : JsonParser.parseReader(in).getAsJsonObject().getAsJsonArray("entries")) {
                        JsonObject entry = e.getAsJsonObject();
                        if (!entry.get("parameters").isJsonObject()) continue;
                        JsonObject params = entry.getAsJsonObject("parameters");
                        Class<?> owner = Class.forName(params.get("class").getAsString().replace('/', '.'), true, loader);
                        java.lang.reflect.Field field = owner.getDeclaredField(params.get("field").getAsString());
                        field.setAccessible(true);
                        if (field.get(null) == this)
                            return entry.get("name").getAsString();
                    }
                }
            }
        } catch (ReflectiveOperationException | java.io.IOException | RuntimeException e) {
            throw new IllegalStateException("Cannot read the enum extensions of " + enumClass.getName(), e);
        }
        throw new IllegalStateException("No enum extension entry names this proxy of " + enumClass.getName());
    }
}
