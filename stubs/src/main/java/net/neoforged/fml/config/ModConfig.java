// Plain stand-in of FML's ModConfig (not the real game).
package net.neoforged.fml.config;

import com.electronwill.nightconfig.core.CommentedConfig;
import com.electronwill.nightconfig.toml.TomlParser;
import com.electronwill.nightconfig.toml.TomlWriter;
import java.io.IOException;
import java.io.StringWriter;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Locale;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.event.config.ModConfigEvent;
import net.neoforged.fml.loading.FMLPaths;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ModConfig {
    private static final Logger LOGGER = LoggerFactory.getLogger("StandIn");
    private final Type type;
    private final IConfigSpec spec;
    private final ModContainer container;
    private final String fileName;
    private long lastModified = -1;
    private String lastContent;

    public ModConfig(Type type, IConfigSpec spec, ModContainer container, String fileName) {
        this.type = type;
        this.spec = spec;
        this.container = container;
        this.fileName = fileName;
    }

    public Type getType() { return type; }

    public String getFileName() { return fileName; }

    public IConfigSpec getSpec() { return spec; }

    public String getModId() { return container.getModId(); }

    // stand-in: the file under config/ (all types live there in the stand-in)
    public Path getFullPath() { return FMLPaths.CONFIGDIR.get().resolve(fileName); }

    // stand-in: read (or write with defaults) the file, then post ModConfigEvent.Loading
    public void standInLoad() {
        read();
        post(new ModConfigEvent.Loading(this));
    }

    // stand-in: re-read when the file changed; posts ModConfigEvent.Reloading and returns true then
    public boolean standInPoll() {
        Path file = getFullPath();
        try {
            if (!Files.exists(file)) return false;
            if (Files.getLastModifiedTime(file).toMillis() == lastModified
                    && Files.readString(file, StandardCharsets.UTF_8).equals(lastContent)) return false;
        } catch (IOException e) {
            LOGGER.warn("[StandIn] cannot check config {}: {}", file, e.toString());
            return false;
        }
        LOGGER.info("[StandIn] config {} changed, reloading", file);
        read();
        post(new ModConfigEvent.Reloading(this));
        return true;
    }

    private void read() {
        Path file = getFullPath();
        try {
            CommentedConfig config = CommentedConfig.inMemory();
            boolean exists = Files.exists(file);
            if (exists) {
                try {
                    config = new TomlParser().parse(Files.readString(file, StandardCharsets.UTF_8));
                } catch (RuntimeException e) {
                    LOGGER.warn("[StandIn] config {} is not valid TOML ({}), using defaults", file, e.getMessage());
                    config = CommentedConfig.inMemory();
                    exists = false;
                }
            }
            if (!spec.isCorrect(config)) {
                spec.correct(config);
                StringWriter out = new StringWriter();
                new TomlWriter().write(config, out);
                Files.writeString(file, out.toString(), StandardCharsets.UTF_8);
                if (exists) LOGGER.warn("[StandIn] config file {} had missing or invalid values: corrected", file);
                else LOGGER.info("[StandIn] wrote default config file {}", file);
            }
            spec.acceptConfig(config);
            lastModified = Files.getLastModifiedTime(file).toMillis();
            lastContent = Files.readString(file, StandardCharsets.UTF_8);
            LOGGER.info("[StandIn] loaded {} config {} for {}", type.extension(), file, getModId());
        } catch (IOException e) {
            throw new IllegalStateException("Cannot load config " + file, e);
        }
    }

    private void post(ModConfigEvent event) {
        IEventBus bus = container.getEventBus();
        if (bus != null) bus.post(event);
    }

    public enum Type {
        COMMON, CLIENT, SERVER, STARTUP;

        public String extension() { return name().toLowerCase(Locale.ROOT); }
    }
}
