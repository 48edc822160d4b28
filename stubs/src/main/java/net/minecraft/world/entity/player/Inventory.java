// Plain stand-in of Minecraft's Inventory (not the real game).
package net.minecraft.world.entity.player;

import java.util.List;
import net.minecraft.core.NonNullList;
import net.minecraft.world.item.ItemStack;

// Slots 0-35 main (0-8 hotbar), 36-39 armor (feet to head), 40 off hand.
public class Inventory {
    public final NonNullList<ItemStack> items = NonNullList.withSize(36, ItemStack.EMPTY);
    public final NonNullList<ItemStack> armor = NonNullList.withSize(4, ItemStack.EMPTY);
    public final NonNullList<ItemStack> offhand = NonNullList.withSize(1, ItemStack.EMPTY);
    private final List<NonNullList<ItemStack>> compartments = List.of(items, armor, offhand);
    public final Player player;
    public int selected;

    public Inventory(Player player) { this.player = player; }

    public ItemStack getSelected() { return selected >= 0 && selected < 9 ? items.get(selected) : ItemStack.EMPTY; }

    public int getContainerSize() { return 41; }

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

    private boolean fits(ItemStack into, ItemStack stack) {
        return !into.isEmpty() && ItemStack.isSameItemSameComponents(into, stack) && into.isStackable() && into.getCount() < into.getMaxStackSize();
    }

    // A slot holding the same item with room (selected, off hand, main slots), else an empty main slot.
    private int slotFor(ItemStack stack) {
        if (fits(getSelected(), stack)) return selected;
        if (fits(offhand.get(0), stack)) return 40;
        for (int i = 0; i < items.size(); i++) if (fits(items.get(i), stack)) return i;
        for (int i = 0; i < items.size(); i++) if (items.get(i).isEmpty()) return i;
        return -1;
    }

    // The stack shrinks by what went in; players with infinite materials lose the rest.
    public boolean add(ItemStack stack) {
        // Failures propagate as they are, unlike the game's add, which catches any throwable and
        // rethrows it as a crash report about adding an item to the inventory.
        if (stack.isEmpty()) return false;
        int before = stack.getCount();
        for (int slot; !stack.isEmpty() && (slot = slotFor(stack)) >= 0; ) {
            ItemStack into = getItem(slot);
            int moved = Math.min(stack.getCount(), into.isEmpty() ? stack.getMaxStackSize() : into.getMaxStackSize() - into.getCount());
            if (into.isEmpty()) setItem(slot, stack.copyWithCount(moved));
            else into.grow(moved);
            stack.shrink(moved);
        }
        if (stack.getCount() == before && player.hasInfiniteMaterials()) {
            stack.setCount(0);
            return true;
        }
        return stack.getCount() < before;
    }

    public void replaceWith(Inventory other) {
        for (int i = 0; i < getContainerSize(); i++) setItem(i, other.getItem(i));
        selected = other.selected;
    }
}
