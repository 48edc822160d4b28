/*
 * Defines a neutral mob effect with a fixed colour and no tick behaviour of its own.
 */
package com.cydevan.coppermooncake.effect;

import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectCategory;

/** 铜化效果. */
public class CopperedEffect extends MobEffect {
    public CopperedEffect() {
        // NEUTRAL —— 既不算益处也不算害处.
        super(MobEffectCategory.NEUTRAL, 0xC56E3A);
    }
}
