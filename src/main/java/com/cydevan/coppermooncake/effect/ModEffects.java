/*
 * Registers the mod's six mob effects under the coppermooncake namespace through one deferred
 * register. Each holder resolves to its effect only after registration of MOB_EFFECTS has run, so
 * code that reads a holder must not run before that.
 */
package com.cydevan.coppermooncake.effect;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.effect.MobEffect;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

public class ModEffects {
    /**
     * Entries added here are only queued; nothing exists in the game registry until this register
     * is processed.
     */
    public static final DeferredRegister<MobEffect> MOB_EFFECTS =
            DeferredRegister.create(BuiltInRegistries.MOB_EFFECT, "coppermooncake");
    public static final DeferredHolder<MobEffect, OxidationEffect> OXIDATION =
            MOB_EFFECTS.register("oxidation", OxidationEffect::new);
    public static final DeferredHolder<MobEffect, WaxingEffect> WAXING =
            MOB_EFFECTS.register("waxing", WaxingEffect::new);
    public static final DeferredHolder<MobEffect, ExposedEffect> EXPOSED =
            MOB_EFFECTS.register("exposed", ExposedEffect::new);
    public static final DeferredHolder<MobEffect, WeatheringEffect> WEATHERING =
            MOB_EFFECTS.register("weathering", WeatheringEffect::new);
    /**
     * VomitEffect and MooncakeProjectile both read this holder at run time, so it must already be
     * bound when either of them ticks or hits.
     */
    public static final DeferredHolder<MobEffect, VomitEffect> VOMIT =
            MOB_EFFECTS.register("vomit", VomitEffect::new);
    public static final DeferredHolder<MobEffect, CopperedEffect> COPPERED =
            MOB_EFFECTS.register("coppered", CopperedEffect::new);
}
