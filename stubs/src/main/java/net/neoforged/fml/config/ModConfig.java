// Plain stand-in of FML's ModConfig (not the real game).
package net.neoforged.fml.config;

import com.electronwill.nightconfig.core.CommentedConfig;
import com.electronwill.nightconfig.toml.TomlParser;
import com.electronwill.nightconfig.toml.TomlWriter;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Locale;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.event.config.ModConfigEvent;
import net.neoforged.fml.loading.FMLPaths;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ModConfig {
    private static final Logger LOGGER = LoggerFactory.getLogger("StandIn");
    private final IConfigSpec spec;
    private final ModContainer container;
    private final Path file;
    private String lastContent;

    public ModConfig(Type type, IConfigSpec spec, ModContainer container, String fileName) {
        this.spec = spec;
        this.container = container;
        // Every type goes to the config folder, SERVER included, and the type is not kept. In the
        // game, SERVER configs live in each world's serverconfig folder.
        this.file = FMLPaths.CONFIGDIR.get().resolve(fileName);
    }

    // stand-in: reads (or writes with defaults) the file, then posts ModConfigEvent.Loading.
    public void standInLoad() {
        read();
        container.getEventBus().post(new ModConfigEvent.Loading(this));
    }

    // stand-in: re-reads the file when it changed; posts ModConfigEvent.Reloading and returns true then.
    public boolean standInPoll() {
        try {
            if (!Files.exists(file) || Files.readString(file).equals(lastContent)) return false;
        } catch (IOException e) {
            LOGGER.warn("[StandIn] cannot check config {}: {}", file, e.toString());
            return false;
        }
        LOGGER.info("[StandIn] config {} changed, reloading", file);
        read();
        container.getEventBus().post(new ModConfigEvent.Reloading(this));
        return true;
    }

    // Missing, invalid or uncommented values are corrected to the defaults and the file rewritten.
    private void read() {
        try {
            CommentedConfig config = CommentedConfig.inMemory();
            if (Files.exists(file)) {
                try {
                    config = new TomlParser().parse(Files.readString(file));
                } catch (RuntimeException e) {
                    LOGGER.warn("[StandIn] config {} is not valid TOML ({}), using defaults", file, e.getMessage());
                }
            }
            if (!spec.isCorrect(config)) {
                spec.correct(config);
                Files.writeString(file, new TomlWriter().writeToString(config));
                LOGGER.info("[StandIn] wrote config file {} with defaults for missing or invalid values", file);
            }
            spec.acceptConfig(config);
            lastContent = Files.readString(file);
            LOGGER.info("[StandIn] loaded config {} for {}", file, container.getModId());
        } catch (IOException e) {
            throw new IllegalStateException("Cannot load config " + file, e);
        }
    }

    public enum Type {
        COMMON, CLIENT, SERVER, STARTUP;

        public String extension() { return name().toLowerCase(Locale.ROOT); }
    }
}
