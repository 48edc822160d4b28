// Plain stand-in of Minecraft's Bootstrap (not the real game).
package net.minecraft.server;

// Fills the built-in registries by initialising the classes that hold the vanilla entries (blocks before items).
public final class Bootstrap {
    private static boolean isBootstrapped;

    public static synchronized void bootStrap() {
        if (isBootstrapped) return;
        isBootstrapped = true;
        for (String name : new String[] {"core.registries.BuiltInRegistries", "world.level.block.Blocks", "world.item.Items",
                "world.effect.MobEffects", "world.entity.EntityType", "world.entity.ai.attributes.Attributes",
                "core.component.DataComponents", "world.item.crafting.RecipeType", "world.item.crafting.RecipeSerializer",
                "sounds.SoundEvents", "core.particles.ParticleTypes", "world.item.ArmorMaterials"}) {
            try {
                Class.forName("net.minecraft." + name);
            } catch (ClassNotFoundException e) {
                throw new IllegalStateException(e);
            }
        }
        net.neoforged.neoforge.common.NeoForgeMod.WATER_TYPE.isBound();
    }
}
