// Plain stand-in of FML's FMLPaths (not the real game).
package net.neoforged.fml.loading;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;

public enum FMLPaths {
    GAMEDIR(""), CONFIGDIR("config");

    private final String relative;

    FMLPaths(String relative) { this.relative = relative; }

    /** The game directory is the working directory (stand-in: or -Dstandin.gameDir); the others are created on demand. */
    public Path get() {
        Path path = Path.of(System.getProperty("standin.gameDir", "")).toAbsolutePath().resolve(relative);
        try {
            return Files.createDirectories(path);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
