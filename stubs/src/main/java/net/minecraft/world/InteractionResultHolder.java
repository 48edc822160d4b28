// Plain stand-in of Minecraft's InteractionResultHolder (not the real game).
package net.minecraft.world;

public class InteractionResultHolder<T> {
    private final InteractionResult result;

    // stand-in: the object is not kept (the callers here put stacks in hand themselves)
    public InteractionResultHolder(InteractionResult result, T object) { this.result = result; }

    public InteractionResult getResult() { return result; }

    public static <T> InteractionResultHolder<T> success(T t) { return new InteractionResultHolder<>(InteractionResult.SUCCESS, t); }

    public static <T> InteractionResultHolder<T> consume(T t) { return new InteractionResultHolder<>(InteractionResult.CONSUME, t); }

    public static <T> InteractionResultHolder<T> pass(T t) { return new InteractionResultHolder<>(InteractionResult.PASS, t); }

    public static <T> InteractionResultHolder<T> fail(T t) { return new InteractionResultHolder<>(InteractionResult.FAIL, t); }

    public static <T> InteractionResultHolder<T> sidedSuccess(T t, boolean isClientSide) { return isClientSide ? success(t) : consume(t); }
}
