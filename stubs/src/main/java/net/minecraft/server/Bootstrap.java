// Plain stand-in of Minecraft's Bootstrap (not the real game).
package net.minecraft.server;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/** Fills the built-in registries by initialising the classes that hold the vanilla entries. */
public final class Bootstrap {
    private static final Logger LOGGER = LoggerFactory.getLogger("StandIn");
    private static final String[] CLASSES = {
            "net.minecraft.core.registries.BuiltInRegistries",
            "net.minecraft.world.level.block.Blocks",
            "net.minecraft.world.item.Items",
            "net.minecraft.world.effect.MobEffects",
            "net.minecraft.world.entity.EntityType",
            "net.minecraft.world.entity.ai.attributes.Attributes",
            "net.minecraft.core.component.DataComponents",
            "net.minecraft.world.item.crafting.RecipeType",
            "net.minecraft.world.item.crafting.RecipeSerializer",
            "net.minecraft.sounds.SoundEvents",
            "net.minecraft.core.particles.ParticleTypes",
            "net.minecraft.world.item.ArmorMaterials",
            "net.neoforged.neoforge.registries.NeoForgeRegistries",
            "net.neoforged.neoforge.common.NeoForgeMod",
    };
    private static volatile boolean isBootstrapped;

    private Bootstrap() {}

    public static synchronized void bootStrap() {
        if (isBootstrapped) return;
        isBootstrapped = true;
        for (String name : CLASSES) {
            try {
                Class.forName(name, true, Bootstrap.class.getClassLoader());
            } catch (ClassNotFoundException e) {
                LOGGER.warn("[StandIn] bootstrap: {} is not in the stand-in", name);
            }
        }
        LOGGER.info("[StandIn] bootstrap done");
    }
}
