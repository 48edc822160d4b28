/*
 * Defines a harmful mob effect with a fixed colour and no tick behaviour of its own.
 */
package com.cydevan.coppermooncake.effect;

import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectCategory;

public class OxidationEffect extends MobEffect {

    public OxidationEffect() {
        super(MobEffectCategory.HARMFUL, 0xE67E22);
    }
}
