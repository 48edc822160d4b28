/*
 * Wires the mod into NeoForge and then checks that the registered content matches what the rest of
 * the code expects. The constructor hands every DeferredRegister to the mod event bus, registers
 * the common config, and adds two listeners. The first, commonSetup, runs the self-check. The
 * second, on the game bus at server start, logs the effective config values and runs the recipe
 * check. The self-check only logs: a mismatch produces an error line but never stops loading. Its
 * helpers resolve paths under MOD_ID in the item registry.
 */
package com.cydevan.coppermooncake;

import com.mojang.logging.LogUtils;
import com.cydevan.coppermooncake.block.ModBlocks;
import com.cydevan.coppermooncake.command.ModCommands;
import com.cydevan.coppermooncake.config.CopperMooncakeConfig;
import com.cydevan.coppermooncake.data.AttachmentTypes;
import com.cydevan.coppermooncake.data.ModDataComponents;
import com.cydevan.coppermooncake.data.MooncakeType;
import com.cydevan.coppermooncake.effect.ModEffects;
import com.cydevan.coppermooncake.entity.ModEntities;
import com.cydevan.coppermooncake.item.ModCreativeTabs;
import com.cydevan.coppermooncake.item.ModItems;
import com.cydevan.coppermooncake.recipe.ModRecipeCheck;
import com.cydevan.coppermooncake.recipe.ModRecipeTypes;

import net.minecraft.core.Registry;
import net.minecraft.core.component.DataComponents;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.food.FoodProperties;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.common.Mod;
import net.neoforged.fml.config.ModConfig;
import net.neoforged.fml.event.lifecycle.FMLCommonSetupEvent;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.server.ServerStartedEvent;

import org.slf4j.Logger;

@Mod(CopperMooncakeMod.MOD_ID)
public class CopperMooncakeMod {
    public static final String MOD_ID = "coppermooncake";
    public static final Logger LOGGER = LogUtils.getLogger();
    /**
     * Prefix passed as the first {} argument of every log line, so the mod's output can be
     * filtered by one tag.
     */
    public static final String LOG_TAG = "[Mooncake] ";

    public CopperMooncakeMod(IEventBus modEventBus, ModContainer modContainer) {
        LOGGER.info("{}========== 铜月饼 mod 开始构建 ==========", LOG_TAG);

        // 注册所有 DeferredRegister
        ModItems.ITEMS.register(modEventBus);
        LOGGER.info("{}已提交注册: 物品 (ModItems)", LOG_TAG);

        ModBlocks.BLOCKS.register(modEventBus);
        ModBlocks.BLOCK_ITEMS.register(modEventBus);
        LOGGER.info("{}已提交注册: 月饼方块与方块物品 (ModBlocks)", LOG_TAG);

        ModEntities.ENTITY_TYPES.register(modEventBus);
        LOGGER.info("{}已提交注册: 实体 (ModEntities)", LOG_TAG);

        ModEffects.MOB_EFFECTS.register(modEventBus);
        LOGGER.info("{}已提交注册: 效果 (ModEffects)", LOG_TAG);

        ModCreativeTabs.CREATIVE_TABS.register(modEventBus);
        LOGGER.info("{}已提交注册: 创造模式物品栏 (ModCreativeTabs)", LOG_TAG);

        AttachmentTypes.ATTACHMENTS.register(modEventBus);
        LOGGER.info("{}已提交注册: 玩家附件 (AttachmentTypes)", LOG_TAG);

        ModDataComponents.DATA_COMPONENTS.register(modEventBus);
        LOGGER.info("{}已提交注册: 数据组件 (ModDataComponents)", LOG_TAG);

        ModRecipeTypes.RECIPE_TYPES.register(modEventBus);
        ModRecipeTypes.RECIPE_SERIALIZERS.register(modEventBus);
        LOGGER.info("{}已提交注册: 配方类型与序列化器 (ModRecipeTypes)", LOG_TAG);

        modContainer.registerConfig(ModConfig.Type.COMMON, CopperMooncakeConfig.SPEC);
        LOGGER.info("{}已注册配置 (Type.COMMON)", LOG_TAG);

        // commonSetup only runs after registration has completed. That is why its registry lookups
        // can find the items submitted above.
        modEventBus.addListener(this::commonSetup);

        // 调试命令
        NeoForge.EVENT_BUS.register(ModCommands.class);
        LOGGER.info("{}已注册游戏事件总线: ModCommands (调试命令)", LOG_TAG);

        // 服务器启动后：输出生效的配置值并检查配方
        NeoForge.EVENT_BUS.addListener((ServerStartedEvent event) -> {
            CopperMooncakeConfig.logEffectiveValues();
            ModRecipeCheck.runOnce(event.getServer());
        });

        LOGGER.info("{}========== 铜月饼 mod 构建阶段结束 ==========", LOG_TAG);
    }

    private void commonSetup(FMLCommonSetupEvent event) {
        LOGGER.info("{}========== 开始自检 (commonSetup) ==========", LOG_TAG);

        // ---- 1) MooncakeType 完整性 ----
        MooncakeType[] types = MooncakeType.values();
        LOGGER.info("{}MooncakeType 共 {} 项", LOG_TAG, types.length);
        for (MooncakeType t : types) {
            LOGGER.info("{}  - ordinal={} name={} variant={} isPlain={} isWaxed={} isStrongWax={} 面团={} 月饼={}",
                    LOG_TAG,
                    t.ordinal(),
                    t.getSerializedName(),
                    t.getVariant() == null ? "null" : t.getVariant().name(),
                    t.isPlain(),
                    t.isWaxed(),
                    t.isStrongWax(),
                    t.getDoughItemName(),
                    t.getMooncakeTranslationKey());
        }

        // 序列化名唯一性
        for (int i = 0; i < types.length; i++) {
            for (int j = i + 1; j < types.length; j++) {
                if (types[i].getSerializedName().equals(types[j].getSerializedName())) {
                    LOGGER.error("{}!! 自检失败: 序列化名重复 -> {} 与 {} 都是 '{}'",
                            LOG_TAG, types[i], types[j], types[i].getSerializedName());
                }
            }
        }

        // PLAIN 不应有 variant
        if (MooncakeType.PLAIN.getVariant() != null) {
            LOGGER.error("{}!! 自检失败: PLAIN 不应有 MooncakeVariant", LOG_TAG);
        }

        // ---- 2) 物品堆叠上限（面团/月饼 8；切片铜月饼 1）----
        for (MooncakeType t : types) {
            checkStack(t.getDoughItemName(), 8);
            if (!t.isPlain()) {
                checkStack(t.getSerializedName() + "_mooncake", 8);
            }
        }
        checkStack("plain_mooncake", 8);
        checkStack("copper_mooncake_sliced", 1);
        // The sliced cake has a stack size of 1 and a max damage of 4. Its durability presumably
        // counts the remaining slices.
        checkDurability("copper_mooncake_sliced", 4);

        // ---- 3) 物品存在性（注册命名与枚举对齐）----
        int dough = 0, cake = 0;
        for (MooncakeType t : types) {
            if (itemExists(t.getDoughItemName())) dough++;
            String c = t.isPlain() ? "plain_mooncake" : (t.getSerializedName() + "_mooncake");
            if (itemExists(c)) cake++;
        }
        if (dough == types.length && cake == types.length) {
            LOGGER.info("{}OK  面团 {} 种 / 月饼 {} 种 全部存在", LOG_TAG, dough, cake);
        } else {
            LOGGER.error("{}!!  物品缺失: 面团 {}/{}  月饼 {}/{}",
                    LOG_TAG, dough, types.length, cake, types.length);
        }

        // ---- 4) 数据组件绑定（模具装填用 filled_item）----
        if (ModDataComponents.FILLED_ITEM.isBound()) {
            LOGGER.info("{}OK  数据组件 filled_item -> {}", LOG_TAG, ModDataComponents.FILLED_ITEM.getId());
        } else {
            LOGGER.error("{}!!  数据组件 filled_item 未绑定 (模具无法装填!)", LOG_TAG);
        }

        // ---- 5) 工具与模具 ----
        checkStack("mooncake_mold", 1);
        checkStack("filled_mooncake_mold", 1);
        checkStack("knife", 1);
        // A knife durability of 250 is expected. An item without the max-damage component reports
        // 0 here.
        checkDurability("knife", 250);

        // ---- 6) 食物属性 ----
        for (String path : new String[]{"copper_mooncake", "copper_mooncake_sliced",
                "exposed_mooncake", "exposed_mooncake_sliced", "plain_mooncake"}) {
            checkFood(path);
        }

        // ---- 7) 输出注册表摘要（受本 mod 命名空间过滤）----
        dumpRegistry(BuiltInRegistries.DATA_COMPONENT_TYPE, "数据组件");
        dumpRegistry(BuiltInRegistries.ITEM, "物品");
        dumpRegistry(BuiltInRegistries.MOB_EFFECT, "效果");
        dumpRegistry(BuiltInRegistries.ENTITY_TYPE, "实体");
        dumpRegistry(BuiltInRegistries.RECIPE_TYPE, "配方类型");

        LOGGER.info("{}========== 自检结束 ==========", LOG_TAG);
    }

    /**
     * A missing id in the defaulted item registry resolves to air rather than null, so both cases
     * count as absent.
     */
    private static boolean itemExists(String path) {
        Item item = BuiltInRegistries.ITEM.get(ResourceLocation.fromNamespaceAndPath(MOD_ID, path));
        return item != null && item != Items.AIR;
    }

    /**
     * Builds a fresh default stack, so the size read is the item's default max stack size, not
     * that of any changed stack. A missing item is logged and skipped instead of failing.
     */
    private static void checkStack(String path, int expected) {
        ResourceLocation id = ResourceLocation.fromNamespaceAndPath(MOD_ID, path);
        Item item = BuiltInRegistries.ITEM.get(id);
        if (item == null || item == Items.AIR) {
            LOGGER.error("{}!!  堆叠自检: 物品 {} 不存在", LOG_TAG, id);
            return;
        }
        int actual = new ItemStack(item).getMaxStackSize();
        if (actual == expected) {
            LOGGER.info("{}OK  堆叠 {} = {}", LOG_TAG, path, actual);
        } else {
            LOGGER.error("{}!!  堆叠 {} 期望 {} 实际 {}", LOG_TAG, path, expected, actual);
        }
    }

    /**
     * Same lookup and missing-item handling as checkStack, but compares the default stack's max
     * damage.
     */
    private static void checkDurability(String path, int expected) {
        ResourceLocation id = ResourceLocation.fromNamespaceAndPath(MOD_ID, path);
        Item item = BuiltInRegistries.ITEM.get(id);
        if (item == null || item == Items.AIR) {
            LOGGER.error("{}!!  耐久自检: 物品 {} 不存在", LOG_TAG, id);
            return;
        }
        int actual = new ItemStack(item).getMaxDamage();
        if (actual == expected) {
            LOGGER.info("{}OK  耐久 {} = {}", LOG_TAG, path, actual);
        } else {
            LOGGER.error("{}!!  耐久 {} 期望 {} 实际 {}", LOG_TAG, path, expected, actual);
        }
    }

    /**
     * The check fails when the item is missing or its default stack has no FOOD component.
     * Otherwise it only logs nutrition, saturation and whether the item can be eaten when full,
     * without checking their values.
     */
    private static void checkFood(String path) {
        ResourceLocation id = ResourceLocation.fromNamespaceAndPath(MOD_ID, path);
        Item item = BuiltInRegistries.ITEM.get(id);
        if (item == null || item == Items.AIR) {
            LOGGER.error("{}!!  食物自检: 物品 {} 不存在", LOG_TAG, id);
            return;
        }
        FoodProperties food = new ItemStack(item).get(DataComponents.FOOD);
        if (food == null) {
            LOGGER.error("{}!!  食物自检: {} 没有食物属性", LOG_TAG, path);
            return;
        }
        LOGGER.info("{}OK  食物 {} 饥饿={} 饱和度={} 随时可吃={}",
                LOG_TAG, path, food.nutrition(), food.saturation(), food.canAlwaysEat());
    }

    /**
     * Lists only ids in this mod's namespace, joined by ", " with no leading separator. For
     * example, two paths a and b give "2 [a, b]". Iteration order follows the registry's key set.
     */
    private static void dumpRegistry(Registry<?> registry, String label) {
        int count = 0;
        StringBuilder sb = new StringBuilder();
        for (ResourceLocation id : registry.keySet()) {
            if (MOD_ID.equals(id.getNamespace())) {
                if (count > 0) sb.append(", ");
                sb.append(id.getPath());
                count++;
            }
        }
        LOGGER.info("{}本 mod 已注册 {}: {} 项 [{}]", LOG_TAG, label, count, sb);
    }
}
