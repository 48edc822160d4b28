// Plain stand-in of Minecraft's DamageSources (not the real game).
package net.minecraft.world.damagesource;

import com.mojang.serialization.Lifecycle;
import net.minecraft.core.MappedRegistry;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import org.jetbrains.annotations.Nullable;

/**
 * Only four of the game's dozens of damage types are registered, each with the game's message id,
 * so sources of any other type cannot be made.
 */
public class DamageSources {
    // stand-in: the game reads damage types from data packs; here they are a fixed registry.
    private static final Registry<DamageType> DAMAGE_TYPES = new MappedRegistry<>(Registries.DAMAGE_TYPE, Lifecycle.stable());

    static {
        Registry.register(DAMAGE_TYPES, DamageTypes.DROWN, new DamageType("drown"));
        Registry.register(DAMAGE_TYPES, DamageTypes.LIGHTNING_BOLT, new DamageType("lightningBolt"));
        Registry.register(DAMAGE_TYPES, DamageTypes.PLAYER_ATTACK, new DamageType("player"));
        Registry.register(DAMAGE_TYPES, DamageTypes.THROWN, new DamageType("thrown"));
    }

    private DamageSource source(ResourceKey<DamageType> key, @Nullable Entity direct, @Nullable Entity causing) {
        return new DamageSource(DAMAGE_TYPES.getHolderOrThrow(key), direct, causing);
    }

    public DamageSource drown() { return source(DamageTypes.DROWN, null, null); }
    public DamageSource lightningBolt() { return source(DamageTypes.LIGHTNING_BOLT, null, null); }
    public DamageSource playerAttack(Player player) { return source(DamageTypes.PLAYER_ATTACK, player, player); }
    public DamageSource thrown(Entity projectile, @Nullable Entity thrower) { return source(DamageTypes.THROWN, projectile, thrower); }
}
