/*
 * Defines a harmful mob effect with a fixed colour and no tick behaviour of its own.
 */
package com.cydevan.coppermooncake.effect;

import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectCategory;

/** 暴露效果. */
public class ExposedEffect extends MobEffect {
    public ExposedEffect() {
        super(MobEffectCategory.HARMFUL, 0x2E8B57);
    }
}
