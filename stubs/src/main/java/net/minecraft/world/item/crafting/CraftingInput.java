// Plain stand-in of Minecraft's CraftingInput (not the real game).
package net.minecraft.world.item.crafting;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.world.item.ItemStack;

/**
 * The game's class also keeps the stacked contents that shapeless matching uses, but this record
 * keeps only the trimmed grid and its count of non-empty stacks.
 */
public record CraftingInput(int width, int height, List<ItemStack> items, int ingredientCount) implements RecipeInput {
    public static final CraftingInput EMPTY = new CraftingInput(0, 0, List.of(), 0);

    // the grid trimmed to the smallest box that holds every non-empty stack
    public static CraftingInput of(int width, int height, List<ItemStack> items) {
        int minX = width, minY = height, maxX = -1, maxY = -1, count = 0;
        for (int y = 0; y < height; y++)
            for (int x = 0; x < width; x++)
                if (!items.get(x + y * width).isEmpty()) {
                    count++;
                    minX = Math.min(minX, x); maxX = Math.max(maxX, x);
                    minY = Math.min(minY, y); maxY = Math.max(maxY, y);
                }
        if (count == 0) return EMPTY;
        List<ItemStack> trimmed = new ArrayList<>();
        for (int y = minY; y <= maxY; y++)
            for (int x = minX; x <= maxX; x++) trimmed.add(items.get(x + y * width));
        return new CraftingInput(maxX - minX + 1, maxY - minY + 1, trimmed, count);
    }

    public ItemStack getItem(int index) { return items.get(index); }

    public ItemStack getItem(int column, int row) { return items.get(column + row * width); }

    public int size() { return items.size(); }
}
