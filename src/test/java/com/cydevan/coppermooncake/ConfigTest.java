/*
 * Checks the JSON config file against reloads of the shared game: a missing file is rewritten as a
 * pretty template, every reload re-reads it, and a missing key, a non-object file or a wrongly
 * typed value leaves the default. Tests write the JSON, then call reloadWith, which rewrites the
 * NeoForge toml so the host reloads; that toml's useJsonConfig flag decides whether the JSON is
 * read at all. restore writes back an empty object, so each test starts from defaults.
 */
package com.cydevan.coppermooncake;

import static org.junit.jupiter.api.Assertions.*;

import com.cydevan.coppermooncake.config.CopperMooncakeConfig;
import java.nio.file.Files;
import java.nio.file.Path;
import net.neoforged.fml.loading.FMLPaths;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import standin.StandIn;

/** J2: config/coppermooncake.json is written, read on each load/reload, and falls back to defaults. */
class ConfigTest {
    /**
     * EatingTest and EffectsTest store their own booted game here so they can call config too.
     */
    static StandIn game;
    static int edits;

    @BeforeAll
    static void boot() { game = StandIn.boot(); }

    static Path json() { return FMLPaths.CONFIGDIR.get().resolve(CopperMooncakeConfig.FILE_NAME); }

    /** Edits the NeoForge toml so the host reloads it (ModConfigEvent.Reloading), as a running game does. */
    static void reloadWith(boolean useJson) throws Exception {
        Path toml = FMLPaths.CONFIGDIR.get().resolve("coppermooncake-common.toml");
        // The edit counter makes every write differ even when the flag is unchanged; exactly one
        // config must then be seen as reloaded.
        Files.writeString(toml, "# edit " + (++edits) + "\n[general]\nuseJsonConfig = " + useJson + "\n");
        assertEquals(1, game.pollConfigs());
    }

    /** Writes the JSON file (null deletes it) and reloads. */
    static void config(String content) throws Exception {
        if (content == null) Files.deleteIfExists(json()); else Files.writeString(json(), content);
        reloadWith(true);
    }

    @AfterEach
    void restore() throws Exception { config("{}"); }

    @Test
    void firstLoadWritesThePrettyTemplate() throws Exception {
        config(null);
        String written = Files.readString(json());
        // A fresh template is indented by two spaces and starts with the effects section.
        assertTrue(written.startsWith("{\n  \"effects\": {\n    \"slicedEffectDurationTicks\": 2400,"), written);
        assertEquals(72000, CopperMooncakeConfig.itemOxidationTicksPerStage);
    }

    @Test
    void editsApplyAndARemovedKeyReturnsToItsDefault() throws Exception {
        config("{\"effects\":{\"slicedEffectDurationTicks\":1234},\"moon\":{\"enabled\":false}}");
        assertEquals(1234, CopperMooncakeConfig.slicedEffectDurationTicks);
        assertFalse(CopperMooncakeConfig.moonEnabled);
        // Dropping the key brings 1234 back to the default 2400, not to the last value read.
        config("{\"moon\":{\"enabled\":false}}");
        assertEquals(2400, CopperMooncakeConfig.slicedEffectDurationTicks);
    }

    @Test
    void aFileThatIsNotAnObjectOrAWrongTypedValueKeepsTheDefault() throws Exception {
        config("{\"effects\":{\"slicedEffectDurationTicks\":1234}}");
        // A top-level array is not an object, so the earlier 1234 is dropped for the default.
        config("[1, 2, 3]");
        assertEquals(2400, CopperMooncakeConfig.slicedEffectDurationTicks);
        // The quoted "5" and "false" are not converted, so both fields keep their defaults.
        config("{\"effects\":{\"slicedEffectDurationTicks\":\"5\"},\"moon\":{\"enabled\":\"false\"}}");
        assertEquals(2400, CopperMooncakeConfig.slicedEffectDurationTicks);
        assertTrue(CopperMooncakeConfig.moonEnabled);
    }

    @Test
    void useJsonConfigFalseIgnoresTheJson() throws Exception {
        Files.writeString(json(), "{\"effects\":{\"slicedEffectDurationTicks\":1234}}");
        reloadWith(false);
        assertEquals(2400, CopperMooncakeConfig.slicedEffectDurationTicks);
        reloadWith(true);
        assertEquals(1234, CopperMooncakeConfig.slicedEffectDurationTicks);
    }
}
