// Plain stand-in of FML's ModContainer (not the real game).
package net.neoforged.fml;

import java.util.ArrayList;
import java.util.List;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.config.IConfigSpec;
import net.neoforged.fml.config.ModConfig;

public class ModContainer {
    private final String modId;
    private final IEventBus eventBus;
    // stand-in: the configs registered here, loaded and polled by the stand-in loader
    public final List<ModConfig> standInConfigs = new ArrayList<>();

    // stand-in: the real container is made by the loader from the mod file
    public ModContainer(String modId, IEventBus eventBus) {
        this.modId = modId;
        this.eventBus = eventBus;
    }

    public String getModId() { return modId; }

    public IEventBus getEventBus() { return eventBus; }

    public void registerConfig(ModConfig.Type type, IConfigSpec spec) {
        standInConfigs.add(new ModConfig(type, spec, this, modId + "-" + type.extension() + ".toml"));
    }
}
