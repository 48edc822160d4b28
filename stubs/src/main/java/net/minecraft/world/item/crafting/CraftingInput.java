// Plain stand-in of Minecraft's CraftingInput (not the real game).
package net.minecraft.world.item.crafting;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.world.item.ItemStack;

/** A crafting grid, trimmed to the smallest box that holds every non-empty stack. */
public class CraftingInput implements RecipeInput {
    public static final CraftingInput EMPTY = new CraftingInput(0, 0, List.of());
    private final int width;
    private final int height;
    private final List<ItemStack> items;
    private final int ingredientCount;

    private CraftingInput(int width, int height, List<ItemStack> items) {
        this.width = width;
        this.height = height;
        this.items = items;
        int n = 0;
        for (ItemStack s : items) if (!s.isEmpty()) n++;
        this.ingredientCount = n;
    }

    public static CraftingInput of(int width, int height, List<ItemStack> items) {
        int minX = width, minY = height, maxX = -1, maxY = -1;
        for (int y = 0; y < height; y++)
            for (int x = 0; x < width; x++)
                if (!items.get(x + y * width).isEmpty()) {
                    minX = Math.min(minX, x); maxX = Math.max(maxX, x);
                    minY = Math.min(minY, y); maxY = Math.max(maxY, y);
                }
        if (maxX < 0) return EMPTY;
        List<ItemStack> trimmed = new ArrayList<>();
        for (int y = minY; y <= maxY; y++)
            for (int x = minX; x <= maxX; x++) trimmed.add(items.get(x + y * width));
        return new CraftingInput(maxX - minX + 1, maxY - minY + 1, trimmed);
    }

    @Override
    public ItemStack getItem(int index) { return items.get(index); }

    public ItemStack getItem(int column, int row) { return items.get(column + row * width); }

    @Override
    public int size() { return items.size(); }

    @Override
    public boolean isEmpty() { return ingredientCount == 0; }

    public int width() { return width; }

    public int height() { return height; }

    public List<ItemStack> items() { return items; }

    public int ingredientCount() { return ingredientCount; }
}
