// Plain stand-in of Minecraft's NonNullList (not the real game).
package net.minecraft.core;

import java.util.*;

// A list that refuses null.
public class NonNullList<E> extends AbstractList<E> {
    private final List<E> list;

    protected NonNullList(List<E> list) { this.list = list; }


    @SuppressWarnings("unchecked")
    public static <E> NonNullList<E> withSize(int size, E defaultValue) {
        E[] values = (E[]) new Object[size];
        Arrays.fill(values, Objects.requireNonNull(defaultValue));
        return new NonNullList<>(Arrays.asList(values));
    }

    /**
     * The default is dropped here; the game keeps it so clear() refills every slot with it.
     */
    @SafeVarargs
    public static <E> NonNullList<E> of(E defaultValue, E... values) { return new NonNullList<>(Arrays.asList(values)); }

    @Override public E get(int index) { return list.get(index); }

    @Override public E set(int index, E value) { return list.set(index, Objects.requireNonNull(value)); }

    @Override public int size() { return list.size(); }
}
