// Plain stand-in of Minecraft's MobEffect (not the real game).
package net.minecraft.world.effect;

import java.util.LinkedHashMap;
import java.util.Map;
import net.minecraft.core.Holder;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeMap;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;

public class MobEffect {
    private record Template(ResourceLocation id, double amount, AttributeModifier.Operation operation) {}

    private final MobEffectCategory category;
    private final Map<Holder<Attribute>, Template> attributeModifiers = new LinkedHashMap<>();

    // stand-in: the colour only shows on a client, so it is not kept.
    protected MobEffect(MobEffectCategory category, int color) { this.category = category; }

    public MobEffectCategory getCategory() { return category; }

    // Runs on the ticks shouldApplyEffectTickThisTick picks; false removes the effect.
    public boolean applyEffectTick(LivingEntity entity, int amplifier) { return true; }
    public boolean shouldApplyEffectTickThisTick(int duration, int amplifier) { return false; }

    public MobEffect addAttributeModifier(Holder<Attribute> attribute, ResourceLocation id, double amount, AttributeModifier.Operation operation) {
        attributeModifiers.put(attribute, new Template(id, amount, operation));
        return this;
    }

    // Each modifier is scaled by the level (amplifier + 1); an earlier one is replaced.
    public void addAttributeModifiers(AttributeMap map, int amplifier) {
        attributeModifiers.forEach((attribute, t) -> map.getInstance(attribute)
                .addOrReplacePermanentModifier(new AttributeModifier(t.id(), t.amount() * (amplifier + 1), t.operation())));
    }

    public void removeAttributeModifiers(AttributeMap map) {
        attributeModifiers.forEach((attribute, t) -> map.getInstance(attribute).removeModifier(t.id()));
    }
}
