// Plain stand-in of Minecraft's ParticleTypes (not the real game).
package net.minecraft.core.particles;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;

public class ParticleTypes {
    public static final SimpleParticleType ELECTRIC_SPARK = simple("electric_spark");
    public static final SimpleParticleType END_ROD = simple("end_rod");
    public static final ParticleType<ItemParticleOption> ITEM = register("item", new ParticleType<>());
    public static final SimpleParticleType ITEM_SNOWBALL = simple("item_snowball");
    public static final SimpleParticleType SNEEZE = simple("sneeze");
    public static final SimpleParticleType SONIC_BOOM = simple("sonic_boom");
    public static final SimpleParticleType WAX_OFF = simple("wax_off");

    /**
     * These types keep no codec or override-limiter flag, unlike the game's particle types.
     */
    private static SimpleParticleType simple(String name) { return register(name, new SimpleParticleType()); }

    private static <T extends ParticleType<?>> T register(String name, T type) { return Registry.register(BuiltInRegistries.PARTICLE_TYPE, name, type); }
}
