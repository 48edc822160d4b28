// Plain stand-in of Minecraft's DamageSources (not the real game).
package net.minecraft.world.damagesource;

import com.mojang.serialization.Lifecycle;
import net.minecraft.core.Holder;
import net.minecraft.core.MappedRegistry;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import org.jetbrains.annotations.Nullable;

/** The level's damage sources. */
public class DamageSources {
    // stand-in: the game reads damage types from data packs; here they are a fixed registry.
    private static final Registry<DamageType> DAMAGE_TYPES = new MappedRegistry<>(Registries.DAMAGE_TYPE, Lifecycle.stable());

    static {
        register(DamageTypes.GENERIC, "generic", 0.0F);
        register(DamageTypes.GENERIC_KILL, "genericKill", 0.0F);
        register(DamageTypes.DROWN, "drown", 0.0F);
        register(DamageTypes.LIGHTNING_BOLT, "lightningBolt", 0.1F);
        register(DamageTypes.PLAYER_ATTACK, "player", 0.1F);
        register(DamageTypes.THROWN, "thrown", 0.1F);
    }

    private static void register(ResourceKey<DamageType> key, String msgId, float exhaustion) {
        Registry.register(DAMAGE_TYPES, key, new DamageType(msgId, exhaustion));
    }

    public DamageSource source(ResourceKey<DamageType> key, @Nullable Entity direct, @Nullable Entity causing) {
        Holder<DamageType> type = DAMAGE_TYPES.getHolderOrThrow(key);
        return new DamageSource(type, direct, causing);
    }

    public DamageSource generic() { return source(DamageTypes.GENERIC, null, null); }
    public DamageSource genericKill() { return source(DamageTypes.GENERIC_KILL, null, null); }
    public DamageSource drown() { return source(DamageTypes.DROWN, null, null); }
    public DamageSource lightningBolt() { return source(DamageTypes.LIGHTNING_BOLT, null, null); }
    public DamageSource playerAttack(Player player) { return source(DamageTypes.PLAYER_ATTACK, player, player); }
    public DamageSource thrown(Entity projectile, @Nullable Entity thrower) { return source(DamageTypes.THROWN, projectile, thrower); }
}
