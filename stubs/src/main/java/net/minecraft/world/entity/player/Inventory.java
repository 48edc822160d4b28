// Plain stand-in of Minecraft's Inventory (not the real game).
package net.minecraft.world.entity.player;

import java.util.List;
import net.minecraft.core.NonNullList;
import net.minecraft.world.item.ItemStack;

/** Slots 0-35 main (0-8 hotbar), 36-39 armor (feet to head), 40 off hand. */
public class Inventory {
    public static final int INVENTORY_SIZE = 36;
    public static final int SLOT_OFFHAND = 40;
    public final NonNullList<ItemStack> items = NonNullList.withSize(INVENTORY_SIZE, ItemStack.EMPTY);
    public final NonNullList<ItemStack> armor = NonNullList.withSize(4, ItemStack.EMPTY);
    public final NonNullList<ItemStack> offhand = NonNullList.withSize(1, ItemStack.EMPTY);
    private final List<NonNullList<ItemStack>> compartments = List.of(items, armor, offhand);
    public final Player player;
    public int selected;

    public Inventory(Player player) { this.player = player; }

    public ItemStack getSelected() { return selected >= 0 && selected < 9 ? items.get(selected) : ItemStack.EMPTY; }

    public int getContainerSize() { return items.size() + armor.size() + offhand.size(); }

    public ItemStack getItem(int slot) {
        for (NonNullList<ItemStack> list : compartments) {
            if (slot < list.size()) return list.get(slot);
            slot -= list.size();
        }
        return ItemStack.EMPTY;
    }

    public void setItem(int slot, ItemStack stack) {
        for (NonNullList<ItemStack> list : compartments) {
            if (slot < list.size()) {
                list.set(slot, stack);
                return;
            }
            slot -= list.size();
        }
    }

    public int getFreeSlot() {
        for (int i = 0; i < items.size(); i++) if (items.get(i).isEmpty()) return i;
        return -1;
    }

    private boolean fits(ItemStack into, ItemStack stack) {
        return !into.isEmpty() && ItemStack.isSameItemSameComponents(into, stack) && into.isStackable() && into.getCount() < into.getMaxStackSize();
    }

    /** A slot holding the same item with room: the selected one, then the off hand, then the main slots. */
    public int getSlotWithRemainingSpace(ItemStack stack) {
        if (fits(getSelected(), stack)) return selected;
        if (fits(offhand.get(0), stack)) return SLOT_OFFHAND;
        for (int i = 0; i < items.size(); i++) if (fits(items.get(i), stack)) return i;
        return -1;
    }

    /**
     * Moves the stack in (merging first, then empty main slots; a damaged item takes an empty slot whole).
     * The stack shrinks by what went in. Returns whether anything went in; players with infinite
     * materials lose the rest.
     */
    public boolean add(ItemStack stack) {
        if (stack.isEmpty()) return false;
        int before = stack.getCount();
        if (stack.isDamaged()) {
            int free = getFreeSlot();
            if (free >= 0) {
                items.set(free, stack.copy());
                stack.setCount(0);
                return true;
            }
        } else {
            while (!stack.isEmpty()) {
                int slot = getSlotWithRemainingSpace(stack);
                if (slot < 0) slot = getFreeSlot();
                if (slot < 0) break;
                ItemStack into = getItem(slot);
                if (into.isEmpty()) {
                    int moved = Math.min(stack.getCount(), stack.getMaxStackSize());
                    setItem(slot, stack.copyWithCount(moved));
                    stack.shrink(moved);
                } else {
                    int moved = Math.min(stack.getCount(), into.getMaxStackSize() - into.getCount());
                    into.grow(moved);
                    stack.shrink(moved);
                }
            }
        }
        if (stack.getCount() == before && player.hasInfiniteMaterials()) {
            stack.setCount(0);
            return true;
        }
        return stack.getCount() < before;
    }

    public boolean contains(ItemStack stack) {
        for (NonNullList<ItemStack> list : compartments) {
            for (ItemStack s : list) if (!s.isEmpty() && ItemStack.isSameItemSameComponents(s, stack)) return true;
        }
        return false;
    }

    public void replaceWith(Inventory other) {
        for (int i = 0; i < getContainerSize(); i++) setItem(i, other.getItem(i));
        selected = other.selected;
    }
}
