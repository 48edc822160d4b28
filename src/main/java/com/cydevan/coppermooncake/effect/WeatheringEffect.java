/*
 * Defines a harmful mob effect with a fixed colour and no tick behaviour of its own.
 */
package com.cydevan.coppermooncake.effect;

import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectCategory;

public class WeatheringEffect extends MobEffect {

    public WeatheringEffect() {
        super(MobEffectCategory.HARMFUL, 0x8B4513);
    }
}
