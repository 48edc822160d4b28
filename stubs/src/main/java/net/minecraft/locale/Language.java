// Plain stand-in of Minecraft's Language.
package net.minecraft.locale;

import com.google.gson.JsonParser;
import org.slf4j.LoggerFactory;

import java.net.URL;
import java.nio.file.*;
import java.util.*;
import java.util.stream.Stream;

// stand-in: the en_us table of every assets/<ns>/lang/en_us.json in the classpath's directories, as a server has it
public class Language {
    private static Language instance;
    private final Map<String, String> table;

    protected Language(Map<String, String> table) { this.table = table; }

    public static synchronized Language getInstance() {
        if (instance == null) instance = new Language(load());
        return instance;
    }

    public String getOrDefault(String key) { return table.getOrDefault(key, key); }

    private static Map<String, String> load() {
        Map<String, String> table = new HashMap<>();
        try {
            for (URL url : Collections.list(Language.class.getClassLoader().getResources("assets"))) {
                // Jar entries are skipped, unlike the game, which reads its own en_us.json from
                // inside the jar.
                if (!url.getProtocol().equals("file")) continue;
                try (Stream<Path> files = Files.list(Path.of(url.toURI())).map(ns -> ns.resolve("lang/en_us.json")).filter(Files::isRegularFile)) {
                    for (Path file : files.toList()) JsonParser.parseString(Files.readString(file)).getAsJsonObject().entrySet().forEach(e -> table.put(e.getKey(), e.getValue().getAsString()));
                }
            }
        } catch (Exception e) {
            LoggerFactory.getLogger(Language.class).warn("Could not read the language files", e);
        }
        return table;
    }
}
