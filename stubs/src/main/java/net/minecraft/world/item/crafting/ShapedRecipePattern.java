// Plain stand-in of Minecraft's ShapedRecipePattern (not the real game).
package net.minecraft.world.item.crafting;

import com.mojang.serialization.Codec;
import com.mojang.serialization.DataResult;
import com.mojang.serialization.MapCodec;
import com.mojang.serialization.codecs.RecordCodecBuilder;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import net.minecraft.core.NonNullList;

// a grid of ingredients trimmed of blank rows and columns; JSON "key" + "pattern"
public record ShapedRecipePattern(int width, int height, NonNullList<Ingredient> ingredients, Optional<Data> data) {
    public static final MapCodec<ShapedRecipePattern> MAP_CODEC = Data.MAP_CODEC.flatXmap(ShapedRecipePattern::unpack,
            p -> p.data.map(DataResult::success).orElseGet(() -> DataResult.error(() -> "Cannot encode unpacked recipe")));

    private static DataResult<ShapedRecipePattern> unpack(Data data) {
        List<String> rows = data.pattern();
        int w = rows.isEmpty() ? 0 : rows.get(0).length();
        if (rows.size() > 3 || w == 0 || w > 3 || rows.stream().anyMatch(r -> r.length() != w))
            return DataResult.error(() -> "Invalid pattern: 1 to 3 rows of 1 to 3 symbols, all as wide");
        int left = w, right = -1, top = rows.size(), bottom = -1;
        for (int y = 0; y < rows.size(); y++)
            for (int x = 0; x < w; x++)
                if (rows.get(y).charAt(x) != ' ') {
                    left = Math.min(left, x); right = Math.max(right, x);
                    top = Math.min(top, y); bottom = Math.max(bottom, y);
                }
        if (right < 0) return DataResult.error(() -> "Invalid pattern: empty");
        int width = right - left + 1, height = bottom - top + 1;
        NonNullList<Ingredient> grid = NonNullList.withSize(width * height, Ingredient.EMPTY);
        Set<String> unused = new HashSet<>(data.key().keySet());
        for (int y = 0; y < height; y++)
            for (int x = 0; x < width; x++) {
                String symbol = String.valueOf(rows.get(top + y).charAt(left + x));
                if (symbol.equals(" ")) continue;
                Ingredient ingredient = data.key().get(symbol);
                if (ingredient == null) return DataResult.error(() -> "Pattern references symbol '" + symbol + "' but it's not defined in the key");
                unused.remove(symbol);
                grid.set(x + y * width, ingredient);
            }
        if (!unused.isEmpty()) return DataResult.error(() -> "Key defines symbols that aren't used in pattern: " + unused);
        return DataResult.success(new ShapedRecipePattern(width, height, grid, Optional.of(data)));
    }

    // the trimmed grid must equal the pattern as written or mirrored left to right (EMPTY takes only an empty slot)
    public boolean matches(CraftingInput input) {
        return input.width() == width && input.height() == height && (matches(input, false) || matches(input, true));
    }

    private boolean matches(CraftingInput input, boolean mirrored) {
        for (int y = 0; y < height; y++)
            for (int x = 0; x < width; x++)
                if (!ingredients.get((mirrored ? width - 1 - x : x) + y * width).test(input.getItem(x, y))) return false;
        return true;
    }

    /**
     * keys are Strings here, where the game's are Characters and its codec refuses a key that is
     * longer than one character or is a space; here such a key is refused only as an unused symbol
     */
    public record Data(Map<String, Ingredient> key, List<String> pattern) {
        public static final MapCodec<Data> MAP_CODEC = RecordCodecBuilder.mapCodec(i -> i.group(
                Codec.unboundedMap(Codec.STRING, Ingredient.CODEC_NONEMPTY).fieldOf("key").forGetter(Data::key),
                Codec.STRING.listOf().fieldOf("pattern").forGetter(Data::pattern)
        ).apply(i, Data::new));
    }
}
