/*
 * Performs a read-only audit of the loaded recipes and reports the results only to the log. It
 * lists every coppermooncake recipe path and checks each entry of a fixed expected list for
 * presence and exact serializer. It then checks that every loaded path starting with smoking_ uses
 * the vanilla smoking serializer and every path ending in _sliced_from_knife uses the custom
 * slicing serializer. run sums the three failure counts and returns the total. runOnce guards run
 * with a static flag, so repeated calls in one process do nothing.
 */
package com.cydevan.coppermooncake.recipe;

import com.cydevan.coppermooncake.CopperMooncakeMod;

import java.util.List;
import java.util.Optional;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.item.crafting.RecipeHolder;
import net.minecraft.world.item.crafting.RecipeManager;
import net.minecraft.world.item.crafting.RecipeSerializer;

/**
 * 配方加载/序列化器自检（只读）。
 *
 * <p>目的：
 * <ol>
 *   <li>列出本 mod 所有已加载配方的 id —— 一眼看出哪些文件没被加载</li>
 *   <li>校验关键配方的序列化器 —— 切制那 8 条必须是本 mod 自定义的
 *       {@code coppermooncake:slicing}</li>
 * </ol>
 *
 * <p>全部是 INFO/ERROR 日志，不改任何游戏状态。
 */
public class ModRecipeCheck {

    /**
     * Log prefix used by every message in this class.
     */
    private static final String TAG = "[Mooncake/Recipe] ";

    /** 标志位：保证同一次进程内只跑一次。 */
    private static boolean alreadyChecked = false;

    /**
     * 只在本次进程内第一次被调用时执行自检；后续调用直接跳过。
     */
    public static void runOnce(MinecraftServer server) {
        // The flag is set before run is called, so even if run throws, later calls still skip the
        // audit.
        if (alreadyChecked) return;
        alreadyChecked = true;
        // The failure count from run is discarded here; only the log shows the outcome.
        run(server);
    }

    /** 每次都执行。 */
    public static int run(MinecraftServer server) {
        CopperMooncakeMod.LOGGER.info("{}========== 配方自检 ==========", TAG);
        // Needs a server whose recipe manager has already loaded its data; recipes from other
        // namespaces are filtered out below.
        RecipeManager rm = server.getRecipeManager();

        // ---- 1. 列出本 mod 所有配方 id ----
        List<String> mine = rm.getRecipeIds()
                .filter(id -> "coppermooncake".equals(id.getNamespace()))
                .map(ResourceLocation::getPath)
                .sorted()
                .toList();
        // The paths are sorted, so the list reads alphabetically; for example, copper_dough comes
        // before dough.
        CopperMooncakeMod.LOGGER.info("{}本 mod 配方共 {} 条: {}", TAG, mine.size(), mine);

        // ---- 2. 校验预期配方存在性 + 序列化器 ----
        int badSerializer = 0;
        // Each loop pass increments exactly one of okCount and badSerializer, so together they
        // always equal the size of expected().
        int okCount = 0;
        for (Expected e : expected()) {
            ResourceLocation id = ResourceLocation.fromNamespaceAndPath("coppermooncake", e.path());
            Optional<RecipeHolder<?>> opt = rm.byKey(id);
            // A missing recipe is also counted in badSerializer, so that counter covers both
            // absent and mistyped expected recipes.
            if (opt.isEmpty()) {
                CopperMooncakeMod.LOGGER.error("{}!!  配方 {} 未加载 (文件缺失或 JSON 有误)", TAG, id);
                badSerializer++;
                continue;
            }
            RecipeHolder<?> holder = opt.get();
            RecipeSerializer<?> actual = holder.value().getSerializer();
            // Serializers are compared by identity; since they are registered singletons, any
            // other instance counts as a mismatch.
            if (actual != e.serializer()) {
                CopperMooncakeMod.LOGGER.error("{}!!  配方 {} 序列化器不符: 期望 {} 实际 {}",
                        TAG, id, e.serializer(), actual);
                badSerializer++;
                continue;
            }
            okCount++;
        }

        // ---- 3. 烤制配方必须是原版 smoking，JEI 才能显示 ----
        int smokingWrongType = 0;
        int smokingCount = 0;
        // Only paths already in mine are scanned here, so a smoking recipe that never loaded is
        // reported by step 2 instead.
        for (String p : mine) {
            if (!p.startsWith("smoking_")) continue;
            ResourceLocation id = ResourceLocation.fromNamespaceAndPath("coppermooncake", p);
            var holder = rm.byKey(id);
            // A smoking recipe that fails here is also in expected(), so it counts twice toward
            // bad. For example, smoking_copper_mooncake with a shaped serializer adds 1 to
            // badSerializer and 1 to smokingWrongType, giving bad 2.
            if (holder.isEmpty() || holder.get().value().getSerializer() != RecipeSerializer.SMOKING_RECIPE) {
                CopperMooncakeMod.LOGGER.error("{}!!  {} 不是原版 smoking 类型, JEI 将无法显示", TAG, p);
                smokingWrongType++;
            } else {
                smokingCount++;
            }
        }
        // This line is logged whatever smokingWrongType is; the failures appear as the separate
        // error lines above.
        CopperMooncakeMod.LOGGER.info("{}烤制配方 {} 条全部为原版 smoking (JEI 可显示)", TAG, smokingCount);

        // ---- 4. 切制配方必须是自定义 slicing 类型 ----
        int slicingWrongType = 0;
        int slicingCount = 0;
        for (String p : mine) {
            // Stonecutting paths end in _stonecutting, so only the knife slicing recipes match
            // this suffix.
            if (!p.endsWith("_sliced_from_knife")) continue;
            ResourceLocation id = ResourceLocation.fromNamespaceAndPath("coppermooncake", p);
            var holder = rm.byKey(id);
            // Calling get() on the deferred holder requires the slicing serializer to be
            // registered by the time this check runs.
            if (holder.isEmpty() || holder.get().value().getSerializer() != ModRecipeTypes.SLICING_SERIALIZER.get()) {
                CopperMooncakeMod.LOGGER.error("{}!!  {} 不是 coppermooncake:slicing 类型", TAG, p);
                slicingWrongType++;
            } else {
                slicingCount++;
            }
        }
        CopperMooncakeMod.LOGGER.info("{}切制配方 {} 条为自定义 slicing 类型 (小刀切月饼)", TAG, slicingCount);

        // bad is the value returned; zero means every check passed.
        int bad = badSerializer + smokingWrongType + slicingWrongType;
        if (bad == 0) {
            CopperMooncakeMod.LOGGER.info("{}配方自检全部通过 ({} 条预期配方, {} 条烤制, {} 条切制)",
                    TAG, okCount, smokingCount, slicingCount);
        } else {
            CopperMooncakeMod.LOGGER.error("{}配方自检失败: {} 条通过, {} 条异常", TAG, okCount, bad);
        }
        CopperMooncakeMod.LOGGER.info("{}========== 配方自检结束 ==========", TAG);
        return bad; // 异常条数
    }

    /** 一条预期存在的配方。 */
    private record Expected(String path, RecipeSerializer<?> serializer) {}

    /**
     * Builds a new list on each call. The paths are relative, and run adds the coppermooncake
     * namespace.
     */
    private static List<Expected> expected() {
        // Nine dough, nine smoking, eight stonecutting, one iron teeth, one mold, one knife, eight
        // knife slicing and eight block recipes give 45 entries. The slicing entries resolve the
        // deferred serializer each time this runs.
        return List.of(
                // 面团（无序）
                new Expected("dough", RecipeSerializer.SHAPELESS_RECIPE),
                new Expected("copper_dough", RecipeSerializer.SHAPELESS_RECIPE),
                new Expected("exposed_dough", RecipeSerializer.SHAPELESS_RECIPE),
                new Expected("weathered_dough", RecipeSerializer.SHAPELESS_RECIPE),
                new Expected("oxidized_dough", RecipeSerializer.SHAPELESS_RECIPE),
                new Expected("waxed_dough", RecipeSerializer.SHAPELESS_RECIPE),
                new Expected("waxed_exposed_dough", RecipeSerializer.SHAPELESS_RECIPE),
                new Expected("waxed_weathered_dough", RecipeSerializer.SHAPELESS_RECIPE),
                new Expected("waxed_oxidized_dough", RecipeSerializer.SHAPELESS_RECIPE),

                // 原版烟熏 ×9（原版 smoking）
                new Expected("smoking_plain_mooncake", RecipeSerializer.SMOKING_RECIPE),
                new Expected("smoking_copper_mooncake", RecipeSerializer.SMOKING_RECIPE),
                new Expected("smoking_exposed_mooncake", RecipeSerializer.SMOKING_RECIPE),
                new Expected("smoking_weathered_mooncake", RecipeSerializer.SMOKING_RECIPE),
                new Expected("smoking_oxidized_mooncake", RecipeSerializer.SMOKING_RECIPE),
                new Expected("smoking_waxed_mooncake", RecipeSerializer.SMOKING_RECIPE),
                new Expected("smoking_waxed_exposed_mooncake", RecipeSerializer.SMOKING_RECIPE),
                new Expected("smoking_waxed_weathered_mooncake", RecipeSerializer.SMOKING_RECIPE),
                new Expected("smoking_waxed_oxidized_mooncake", RecipeSerializer.SMOKING_RECIPE),

                // 原版切石 ×8（整块→一块）
                new Expected("copper_mooncake_sliced_from_copper_mooncake_stonecutting", RecipeSerializer.STONECUTTER),
                new Expected("exposed_mooncake_sliced_from_exposed_mooncake_stonecutting", RecipeSerializer.STONECUTTER),
                new Expected("weathered_mooncake_sliced_from_weathered_mooncake_stonecutting", RecipeSerializer.STONECUTTER),
                new Expected("oxidized_mooncake_sliced_from_oxidized_mooncake_stonecutting", RecipeSerializer.STONECUTTER),
                new Expected("waxed_mooncake_sliced_from_waxed_mooncake_stonecutting", RecipeSerializer.STONECUTTER),
                new Expected("waxed_exposed_mooncake_sliced_from_waxed_exposed_mooncake_stonecutting", RecipeSerializer.STONECUTTER),
                new Expected("waxed_weathered_mooncake_sliced_from_waxed_weathered_mooncake_stonecutting", RecipeSerializer.STONECUTTER),
                new Expected("waxed_oxidized_mooncake_sliced_from_waxed_oxidized_mooncake_stonecutting", RecipeSerializer.STONECUTTER),

                // 铁齿铜牙（有序）
                new Expected("iron_teeth_copper_mouth", RecipeSerializer.SHAPED_RECIPE),

                // 月饼模具（有序）
                new Expected("mooncake_mold", RecipeSerializer.SHAPED_RECIPE),

                // 小刀配方：合成是无序；切制是自定义 slicing 类型
                new Expected("knife", RecipeSerializer.SHAPELESS_RECIPE),
                new Expected("copper_mooncake_sliced_from_knife", ModRecipeTypes.SLICING_SERIALIZER.get()),
                new Expected("exposed_mooncake_sliced_from_knife", ModRecipeTypes.SLICING_SERIALIZER.get()),
                new Expected("weathered_mooncake_sliced_from_knife", ModRecipeTypes.SLICING_SERIALIZER.get()),
                new Expected("oxidized_mooncake_sliced_from_knife", ModRecipeTypes.SLICING_SERIALIZER.get()),
                new Expected("waxed_mooncake_sliced_from_knife", ModRecipeTypes.SLICING_SERIALIZER.get()),
                new Expected("waxed_exposed_mooncake_sliced_from_knife", ModRecipeTypes.SLICING_SERIALIZER.get()),
                new Expected("waxed_weathered_mooncake_sliced_from_knife", ModRecipeTypes.SLICING_SERIALIZER.get()),
                new Expected("waxed_oxidized_mooncake_sliced_from_knife", ModRecipeTypes.SLICING_SERIALIZER.get()),

                // 月饼方块（有序）
                new Expected("copper_mooncake_block", RecipeSerializer.SHAPED_RECIPE),
                new Expected("exposed_mooncake_block", RecipeSerializer.SHAPED_RECIPE),
                new Expected("weathered_mooncake_block", RecipeSerializer.SHAPED_RECIPE),
                new Expected("oxidized_mooncake_block", RecipeSerializer.SHAPED_RECIPE),
                new Expected("waxed_mooncake_block", RecipeSerializer.SHAPED_RECIPE),
                new Expected("waxed_exposed_mooncake_block", RecipeSerializer.SHAPED_RECIPE),
                new Expected("waxed_weathered_mooncake_block", RecipeSerializer.SHAPED_RECIPE),
                new Expected("waxed_oxidized_mooncake_block", RecipeSerializer.SHAPED_RECIPE)
        );
    }
}
