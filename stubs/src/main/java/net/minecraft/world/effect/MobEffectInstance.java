// Plain stand-in of Minecraft's MobEffectInstance (not the real game).
package net.minecraft.world.effect;

import net.minecraft.core.Holder;
import net.minecraft.world.entity.LivingEntity;
import org.jetbrains.annotations.Nullable;

/** One active effect. Duration -1 never runs out; a weaker but longer effect waits as the hidden one. */
public class MobEffectInstance {
    public static final int INFINITE_DURATION = -1;
    private final Holder<MobEffect> effect;
    private int duration;
    private int amplifier;
    private boolean ambient;
    private boolean visible;
    private boolean showIcon;
    @Nullable
    private MobEffectInstance hiddenEffect;

    public MobEffectInstance(Holder<MobEffect> effect, int duration, int amplifier) { this(effect, duration, amplifier, false, true, true); }

    public MobEffectInstance(Holder<MobEffect> effect, int duration, int amplifier, boolean ambient, boolean visible, boolean showIcon) {
        this.effect = effect;
        this.duration = duration;
        this.amplifier = amplifier;
        this.ambient = ambient;
        this.visible = visible;
        this.showIcon = showIcon;
    }

    public MobEffectInstance(MobEffectInstance other) {
        this(other.effect, other.duration, other.amplifier, other.ambient, other.visible, other.showIcon);
        this.hiddenEffect = other.hiddenEffect == null ? null : new MobEffectInstance(other.hiddenEffect);
    }

    public Holder<MobEffect> getEffect() { return effect; }
    public int getDuration() { return duration; }
    public int getAmplifier() { return amplifier; }
    public boolean isAmbient() { return ambient; }
    public boolean isVisible() { return visible; }
    public boolean showIcon() { return showIcon; }
    public boolean isInfiniteDuration() { return duration == INFINITE_DURATION; }
    public boolean endsWithin(int ticks) { return !isInfiniteDuration() && duration <= ticks; }

    private boolean endsBefore(MobEffectInstance other) {
        return !isInfiniteDuration() && (other.isInfiniteDuration() || duration < other.duration);
    }

    private void copyDetails(MobEffectInstance from) {
        duration = from.duration;
        amplifier = from.amplifier;
        ambient = from.ambient;
        visible = from.visible;
        showIcon = from.showIcon;
    }

    /**
     * Merges a newly added instance of the same effect: a stronger one takes over (this one waits hidden
     * when it would outlast it); the same level with more time extends; a weaker, longer one waits hidden.
     * Returns whether this instance changed.
     */
    public boolean update(MobEffectInstance other) {
        boolean changed = false;
        if (other.amplifier > amplifier) {
            if (other.endsBefore(this)) {
                MobEffectInstance waiting = new MobEffectInstance(this);
                waiting.hiddenEffect = hiddenEffect;
                hiddenEffect = waiting;
            }
            amplifier = other.amplifier;
            duration = other.duration;
            changed = true;
        } else if (endsBefore(other)) {
            if (other.amplifier == amplifier) {
                duration = other.duration;
                changed = true;
            } else if (hiddenEffect == null) {
                hiddenEffect = new MobEffectInstance(other);
            } else {
                hiddenEffect.update(other);
            }
        }
        if (changed || (ambient && !other.ambient)) {
            changed |= ambient != other.ambient;
            ambient = other.ambient;
        }
        if (visible != other.visible || showIcon != other.showIcon) {
            visible = other.visible;
            showIcon = other.showIcon;
            changed = true;
        }
        return changed;
    }

    private void countDown() {
        if (hiddenEffect != null) hiddenEffect.countDown();
        if (!isInfiniteDuration() && duration > 0) duration--;
    }

    /**
     * One tick on the entity: the effect's tick work when it asks for it (with the time left, or the
     * entity's age when infinite), then the countdown. Returns false when the effect should be removed.
     */
    public boolean tick(LivingEntity entity, Runnable onHiddenTakesOver) {
        if (!isInfiniteDuration() && duration <= 0) return false;
        MobEffect e = effect.value();
        int clock = isInfiniteDuration() ? entity.tickCount : duration;
        if (e.shouldApplyEffectTickThisTick(clock, amplifier) && !e.applyEffectTick(entity, amplifier)) return false;
        countDown();
        if (duration == 0 && hiddenEffect != null) {
            MobEffectInstance next = hiddenEffect;
            copyDetails(next);
            hiddenEffect = next.hiddenEffect;
            onHiddenTakesOver.run();
        }
        return isInfiniteDuration() || duration > 0;
    }

    public void onEffectStarted(LivingEntity entity) { effect.value().onEffectStarted(entity, amplifier); }

    public void onEffectAdded(LivingEntity entity) { effect.value().onEffectAdded(entity, amplifier); }

    @Override
    public String toString() {
        return effect.unwrapKey().map(k -> k.location().toString()).orElse("?") + " x " + (amplifier + 1) + ", Duration: " + duration;
    }
}
