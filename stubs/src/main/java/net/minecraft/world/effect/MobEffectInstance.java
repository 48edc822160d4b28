// Plain stand-in of Minecraft's MobEffectInstance (not the real game).
package net.minecraft.world.effect;

import net.minecraft.core.Holder;
import net.minecraft.world.entity.LivingEntity;
import org.jetbrains.annotations.Nullable;

// Duration -1 never runs out; a weaker but longer effect waits as the hidden one.
// stand-in: the ambient/particle/icon flags only show on a client, so they are not kept.
public class MobEffectInstance {
    public static final int INFINITE_DURATION = -1;
    private final Holder<MobEffect> effect;
    private int duration;
    private int amplifier;
    @Nullable private MobEffectInstance hiddenEffect;

    public MobEffectInstance(Holder<MobEffect> effect, int duration, int amplifier) {
        this.effect = effect;
        this.duration = duration;
        this.amplifier = amplifier;
    }

    public MobEffectInstance(Holder<MobEffect> effect, int duration, int amplifier, boolean ambient, boolean visible, boolean showIcon) {
        this(effect, duration, amplifier);
    }

    public MobEffectInstance(MobEffectInstance other) {
        this(other.effect, other.duration, other.amplifier);
        hiddenEffect = other.hiddenEffect == null ? null : new MobEffectInstance(other.hiddenEffect);
    }

    public Holder<MobEffect> getEffect() { return effect; }
    public int getDuration() { return duration; }
    public int getAmplifier() { return amplifier; }
    public boolean isInfiniteDuration() { return duration == INFINITE_DURATION; }

    private boolean endsBefore(MobEffectInstance other) {
        return !isInfiniteDuration() && (other.isInfiniteDuration() || duration < other.duration);
    }

    // Merges a new instance of the same effect: a stronger one takes over (this one waits hidden if it
    // would outlast it); the same level with more time extends; a weaker, longer one waits hidden.
    public boolean update(MobEffectInstance other) {
        if (other.amplifier > amplifier) {
            if (other.endsBefore(this)) {
                MobEffectInstance waiting = new MobEffectInstance(this);
                waiting.hiddenEffect = hiddenEffect;
                hiddenEffect = waiting;
            }
            amplifier = other.amplifier;
            duration = other.duration;
            return true;
        }
        if (!endsBefore(other)) return false;
        if (other.amplifier == amplifier) {
            duration = other.duration;
            return true;
        }
        if (hiddenEffect == null) hiddenEffect = new MobEffectInstance(other);
        else hiddenEffect.update(other);
        return false;
    }

    private void countDown() {
        if (hiddenEffect != null) hiddenEffect.countDown();
        if (!isInfiniteDuration() && duration > 0) duration--;
    }

    // The effect's tick work when it asks for it (with the time left, or the entity's age when
    // infinite), then the countdown. False when the effect should be removed.
    public boolean tick(LivingEntity entity, Runnable onHiddenTakesOver) {
        if (!isInfiniteDuration() && duration <= 0) return false;
        MobEffect e = effect.value();
        if (e.shouldApplyEffectTickThisTick(isInfiniteDuration() ? entity.tickCount : duration, amplifier) && !e.applyEffectTick(entity, amplifier)) return false;
        countDown();
        if (duration == 0 && hiddenEffect != null) {
            MobEffectInstance next = hiddenEffect;
            duration = next.duration;
            amplifier = next.amplifier;
            hiddenEffect = next.hiddenEffect;
            onHiddenTakesOver.run();
        }
        return isInfiniteDuration() || duration > 0;
    }

    @Override
    public String toString() { return effect.unwrapKey().map(k -> k.location().toString()).orElse("?") + " x " + (amplifier + 1) + ", Duration: " + duration; }
}
