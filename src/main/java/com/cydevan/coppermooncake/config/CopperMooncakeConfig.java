/*
 * Holds the mod's tunable effect values as public static fields, with built-in defaults that are
 * overwritten from a JSON file in the config directory. A NeoForge spec with a single boolean
 * decides whether that file is read at all. On each config load or reload event, reload first
 * resets every field by applying the built-in template. Then, if the switch is on, it either
 * writes the template to disk when the file is absent or applies the file's contents on top. Other
 * code reads the fields directly and calls fatigueLevel to turn a max-health fraction into a
 * fatigue level.
 */
package com.cydevan.coppermooncake.config;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.cydevan.coppermooncake.CopperMooncakeMod;

import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.fml.event.config.ModConfigEvent;
import net.neoforged.fml.loading.FMLPaths;
import net.neoforged.neoforge.common.ModConfigSpec;

/**
 * 铜月饼 mod 配置。
 * <ul>
 *   <li>{@link #SPEC}: NeoForge 配置, 仅含总开关 {@code useJsonConfig}。</li>
 *   <li>效果数值: 独立的 {@code config/coppermooncake.json}，在 NeoForge 配置加载/重载时重新读取;
 *       文件不存在时生成默认模板。</li>
 * </ul>
 */
@EventBusSubscriber(modid = "coppermooncake")
public class CopperMooncakeConfig {

    /** 独立的效果配置文件名(位于 config 目录) */
    public static final String FILE_NAME = "coppermooncake.json";

    /**
     * Built once in the static block below; this is the spec the mod registers, and its only entry
     * is the JSON on/off switch.
     */
    public static final ModConfigSpec SPEC;

    /**
     * Read by reload on every load and reload event; when false, the JSON file is neither read nor
     * created.
     */
    private static final ModConfigSpec.BooleanValue USE_JSON_CONFIG;

    // ============================================================
    // 内置默认效果配置 JSON (与下方字段默认值一致)
    // 这是代码内置的默认值，读取失败时作为兜底；同时也是首次生成 config/coppermooncake.json 的模板
    // ============================================================
    private static final String DEFAULT_JSON = """
        {
          "effects": {
            "slicedEffectDurationTicks": 2400,
            "oxidation": {
              "full": {
                "oxygenMultiplier": 2.0,
                "oxygenPerHealthLoss": 5,
                "waxedOxygenPerHealthLoss": 10
              },
              "sliced": {
                "oxygenMultiplier": 1.5,
                "oxygenPerHealthLoss": 6,
                "waxedOxygenPerHealthLoss": 12
              }
            },
            "waxing": {
              "weakDurationTicks": 600,
              "weakCooldownTicks": 100
            },
            "exposed": {
              "fullHealthLossPerHit": 1.0,
              "slicedHealthLossPerHit": 0.5
            },
            "weathering": {
              "full": {
                "slowLevel": 1,
                "fatigueMapping": [
                  {"threshold": 0.8, "level": 0},
                  {"threshold": 0.6, "level": 1},
                  {"threshold": 0.4, "level": 2},
                  {"threshold": 0.2, "level": 4},
                  {"threshold": 0.0, "level": 4}
                ]
              },
              "sliced": {
                "slowLevel": 0,
                "fatigueMapping": [
                  {"threshold": 0.8, "level": -1},
                  {"threshold": 0.6, "level": -1},
                  {"threshold": 0.4, "level": 0},
                  {"threshold": 0.2, "level": 1},
                  {"threshold": 0.0, "level": 2}
                ]
              }
            }
          },
          "moon": {
            "enabled": true,
            "fullMoonDurationMultiplier": 2.0,
            "fullMoonFreeOfCost": true,
            "fullMoonNightOnly": true,
            "newMoonOxidationMultiplier": 3.0,
            "festivalBroadcast": true
          },
          "itemOxidation": {
            "enabled": true,
            "ticksPerStage": 72000,
            "scanIntervalTicks": 100
          },
          "blocks": {
            "enabled": true,
            "oxidizeChance": 0.02,
            "spreadInhibitedMultiplier": 0.25,
            "spreadBoostedMultiplier": 2.0
          },
          "coppered": {
            "enabled": true,
            "speedReduction": 0.2,
            "resistanceRefreshTicks": 200
          },
          "items": {
            "minMaxHealth": 2.0,
            "ironTeethDamagePerEat": 1,
            "ironTeethWear": {
              "copper": 1,
              "exposed": 2,
              "weathered": 3,
              "oxidized": 4,
              "waxedReduction": 1
            }
          }
        }
        """;

    // ============================================================
    // NeoForge ModConfigSpec (总开关)
    // ============================================================
    static {
        // The spec is built in a static initializer so SPEC and USE_JSON_CONFIG are both assigned
        // before any event handler can call reload.
        ModConfigSpec.Builder builder = new ModConfigSpec.Builder();
        // Entries defined between push and pop sit under the "general" section of the generated
        // config.
        builder.comment("铜月饼 Mod 配置", "全部效果数值请编辑 config/" + FILE_NAME).push("general");
        // Defaults to true, so a fresh install reads the JSON file, or creates it, unless the user
        // turns this off.
        USE_JSON_CONFIG = builder
            .comment("是否从 " + FILE_NAME + " 读取效果参数", "设为 false 则忽略该文件, 使用内置默认值")
            .define("useJsonConfig", true);
        builder.pop();
        // build must come after pop so the "general" section is closed before the spec is frozen.
        SPEC = builder.build();
    }

    // ============================================================
    // 效果参数字段 (带内置默认值; 由 JSON 覆盖)
    // ============================================================

    /** 氧化(完整) 氧气消耗倍率 */
    public static double oxidationOxygenMultiplierFull = 2.0;
    /** 氧化(完整) 每消耗多少点氧气扣 1 点生命上限 */
    public static int oxidationOxygenPerHealthLossFull = 5;
    /** 氧化(完整) 有蜡化时每消耗多少点氧气扣 1 点生命上限 */
    public static int oxidationWaxedOxygenPerHealthLossFull = 10;
    /** 氧化(切制) 氧气消耗倍率 */
    public static double oxidationOxygenMultiplierSliced = 1.5;
    /** 氧化(切制) 每消耗多少点氧气扣 1 点生命上限 */
    public static int oxidationOxygenPerHealthLossSliced = 6;
    /** 氧化(切制) 有蜡化时每消耗多少点氧气扣 1 点生命上限 */
    public static int oxidationWaxedOxygenPerHealthLossSliced = 12;

    /** 切制效果持续时间 {@literal (tick)} */
    public static int slicedEffectDurationTicks = 2400;

    /** 弱蜡化 持续时间 */
    public static int waxingWeakDurationTicks = 600; // 30 秒
    /** 弱蜡化 冷却 */
    public static int waxingWeakCooldownTicks = 100;

    /** 斑驳 每击扣减生命上限 (完整) */
    public static double exposedHealthLossPerHitFull = 1.0;
    /** 斑驳 每击扣减生命上限 (切制) */
    public static double exposedHealthLossPerHitSliced = 0.5;

    /** 生锈·完整 移动缓慢等级 */
    public static int weatheringSlowLevelFull = 1;
    /** 生锈·切制 移动缓慢等级 */
    public static int weatheringSlowLevelSliced = 0;

    /** 生锈·完整 疲劳等级映射 (按顺序匹配: 生命上限百分比大于阈值时取对应等级; -1 表示无效果) */
    public static List<FatigueRule> weatheringFatigueFull = List.of(
        new FatigueRule(0.8f, 0), new FatigueRule(0.6f, 1),
        new FatigueRule(0.4f, 2), new FatigueRule(0.2f, 4),
        new FatigueRule(0.0f, 4)
    );

    /** 生锈·切制 疲劳等级映射 */
    public static List<FatigueRule> weatheringFatigueSliced = List.of(
        new FatigueRule(0.8f, -1), new FatigueRule(0.6f, -1),
        new FatigueRule(0.4f, 0),  new FatigueRule(0.2f, 1),
        new FatigueRule(0.0f, 2)
    );

    /** 生命上限下限 */
    public static double minMaxHealth = 2.0;
    /** 铁齿铜牙 每次进食损耗耐久 */
    public static int ironTeethDamagePerEat = 1;

    /** 铁齿铜牙 各氧化阶段磨损 */
    public static int teethWearCopper = 1;
    /**
     * Wear per oxidation stage, from copper through oxidized; the waxed reduction below is stored
     * separately and is not subtracted here.
     */
    public static int teethWearExposed = 2;
    public static int teethWearWeathered = 3;
    public static int teethWearOxidized = 4;
    /** 铁齿铜牙 涂蜡减免值 */
    public static int teethWearWaxedReduction = 1;

    /** 月相 开关 */
    public static boolean moonEnabled = true;
    /** 满月 效果时长倍率 */
    public static double moonFullDurationMultiplier = 2.0;
    /** 满月 免代价 */
    public static boolean moonFullFreeOfCost = true;
    /** 满月 仅夜晚生效 */
    public static boolean moonFullMoonNightOnly = true;
    /** 新月 氧化倍率 */
    public static double moonNewOxidationMultiplier = 3.0;
    /** 中秋 广播 */
    public static boolean moonFestivalBroadcast = true;

    /** 月饼自氧化 开关 */
    public static boolean itemOxidationEnabled = true;
    /** 月饼自氧化 每档 tick 数 (24000 tick = 1 游戏日) */
    public static int itemOxidationTicksPerStage = 72000;
    /** 月饼自氧化 扫描间隔 (tick) */
    public static int itemOxidationScanIntervalTicks = 100;

    /** 月饼方块 氧化开关 */
    public static boolean blockOxidationEnabled = true;
    /** 月饼方块 随机刻氧化概率 */
    public static double blockOxidizeChance = 0.02;
    /** 月饼方块 蜡化抑制倍率 */
    public static double blockSpreadInhibitedMultiplier = 0.25;
    /** 月饼方块 已氧化加速倍率 */
    public static double blockSpreadBoostedMultiplier = 2.0;

    /** 铜化形态 开关 */
    public static boolean copperedEnabled = true;
    /** 铜化形态 移速降低比例 */
    public static double copperedSpeedReduction = 0.2;
    /** 铜化形态 抗性刷新间隔 (tick) */
    public static int copperedResistanceRefreshTicks = 200;

    // ============================================================
    // 内部数据结构
    // ============================================================
    public record FatigueRule(float threshold, int level) {}

    // ============================================================
    // 加载 / 重载
    // ============================================================

    /**
     * NeoForge config 加载时重新读取效果参数。
     */
    @SubscribeEvent
    public static void onConfigLoading(ModConfigEvent.Loading event) {
        // Fires when the spec is first loaded, so the effect fields reflect the JSON file from
        // that point on.
        reload();
    }

    /**
     * NeoForge config 重载时重新读取效果参数。
     */
    @SubscribeEvent
    public static void onConfigReloading(ModConfigEvent.Reloading event) {
        // Fires when the config file changes on disk, so edits to the TOML switch take effect
        // without a restart. Edits to the JSON file are picked up only on such an event.
        reload();
    }

    /**
     * 重置所有字段为内置默认值。
     */
    public static void resetToDefaults() {
        // Every key that apply reads also appears in DEFAULT_JSON, so this restores every field to
        // the template value rather than leaving a value set by an earlier file.
        apply(parseJson(DEFAULT_JSON));
    }

    /**
     * 重置为内置默认值 + 尝试加载外部 coppermooncake.json (不存在则生成)。
     */
    private static void reload() {
        // Resetting first means keys missing from the file, or a file that fails to parse, end up
        // with built-in values and not with values left by a previous load.
        resetToDefaults();

        // Safe to query here because reload runs only from spec load and reload events, after the
        // spec has values.
        if (!USE_JSON_CONFIG.get()) {
            CopperMooncakeMod.LOGGER.info("[CopperMooncake] 配置: useJsonConfig = false, 使用内置默认值");
            return;
        }

        // Resolves to coppermooncake.json directly inside the game's config directory.
        Path file = FMLPaths.CONFIGDIR.get().resolve(FILE_NAME);
        try {
            // A missing file is generated from the template but not read back in this call. The
            // defaults applied at the start already match its contents.
            if (!Files.exists(file)) {
                // Creates the config directory if needed, so the write below does not fail on a
                // fresh directory tree.
                Files.createDirectories(file.getParent());
                writeDefaultFile(file);
                CopperMooncakeMod.LOGGER.info("[CopperMooncake] 已生成默认配置文件 {}", file);
            } else {
                // Read as UTF-8 so non-ASCII text in the file is decoded the same way it was
                // written.
                String raw = Files.readString(file, StandardCharsets.UTF_8);
                JsonObject root = parseJson(raw);
                // parseJson returns null both for a non-object root and for any syntax error, so
                // malformed JSON also ends up here and leaves the defaults in place.
                if (root == null) {
                    CopperMooncakeMod.LOGGER.warn("[CopperMooncake] {} 根节点不是 JSON 对象, 已忽略", file);
                    return; // 保持默认值
                }
                // Applied on top of the defaults. Keys that are absent, or have the wrong JSON
                // type, keep their built-in values.
                apply(root);
                CopperMooncakeMod.LOGGER.info("[CopperMooncake] 已从 {} 加载效果参数", file);
            }
        } catch (Exception e) {
            // Covers I/O failures while creating, writing or reading the file. The defaults
            // applied at the start of reload stay in effect.
            CopperMooncakeMod.LOGGER.error("[CopperMooncake] 读取 {} 失败, 使用内置默认值", file, e);
        }
    }

    /** 写默认配置文件到磁盘 */
    private static void writeDefaultFile(Path file) throws Exception {
        // The parsed template is re-serialized, so the written file uses Gson's pretty-print
        // layout rather than the text block's indentation. Disabling HTML escaping writes
        // characters such as = as themselves instead of unicode escapes.
        Gson gson = new GsonBuilder().setPrettyPrinting().disableHtmlEscaping().create();
        // try-with-resources closes and flushes the writer even if serialization throws; the
        // exception then reaches reload's catch.
        try (Writer w = Files.newBufferedWriter(file, StandardCharsets.UTF_8)) {
            gson.toJson(parseJson(DEFAULT_JSON), w);
        }
    }

    /**
     * Returns a JsonObject or null, and never throws. Callers treat null as "use nothing from this
     * text".
     */
    private static JsonObject parseJson(String raw) {
        try {
            JsonElement e = JsonParser.parseString(raw);
            // Arrays or primitives at the root are rejected here, so only an object-shaped file
            // can override values.
            return (e != null && e.isJsonObject()) ? e.getAsJsonObject() : null;
        } catch (Exception ex) {
            return null;
        }
    }

    /**
     * Every field is reassigned with its own current value as the fallback. obj yields null for a
     * missing or non-object section, and every helper returns the fallback for a null object. A
     * missing section therefore leaves all of its fields unchanged. Example: a root of
     * {"moon":{"enabled":false}} changes only moonEnabled.
     */
    private static void apply(JsonObject root) {
        if (root == null) return;

        // Only the effects section nests further; moon, items, itemOxidation, blocks and coppered
        // are read from the root.
        JsonObject eff = obj(root, "effects");
        slicedEffectDurationTicks = integer(eff, "slicedEffectDurationTicks", slicedEffectDurationTicks);

        JsonObject oxi = obj(eff, "oxidation");
        JsonObject oxiFull = obj(oxi, "full");
        oxidationOxygenMultiplierFull = num(oxiFull, "oxygenMultiplier", oxidationOxygenMultiplierFull);
        oxidationOxygenPerHealthLossFull = integer(oxiFull, "oxygenPerHealthLoss", oxidationOxygenPerHealthLossFull);
        oxidationWaxedOxygenPerHealthLossFull = integer(oxiFull, "waxedOxygenPerHealthLoss", oxidationWaxedOxygenPerHealthLossFull);
        JsonObject oxiSliced = obj(oxi, "sliced");
        oxidationOxygenMultiplierSliced = num(oxiSliced, "oxygenMultiplier", oxidationOxygenMultiplierSliced);
        oxidationOxygenPerHealthLossSliced = integer(oxiSliced, "oxygenPerHealthLoss", oxidationOxygenPerHealthLossSliced);
        oxidationWaxedOxygenPerHealthLossSliced = integer(oxiSliced, "waxedOxygenPerHealthLoss", oxidationWaxedOxygenPerHealthLossSliced);

        JsonObject wax = obj(eff, "waxing");
        waxingWeakDurationTicks = integer(wax, "weakDurationTicks", waxingWeakDurationTicks);
        waxingWeakCooldownTicks = integer(wax, "weakCooldownTicks", waxingWeakCooldownTicks);

        JsonObject exp = obj(eff, "exposed");
        exposedHealthLossPerHitFull = num(exp, "fullHealthLossPerHit", exposedHealthLossPerHitFull);
        exposedHealthLossPerHitSliced = num(exp, "slicedHealthLossPerHit", exposedHealthLossPerHitSliced);

        JsonObject wth = obj(eff, "weathering");
        JsonObject wthFull = obj(wth, "full");
        weatheringSlowLevelFull = integer(wthFull, "slowLevel", weatheringSlowLevelFull);
        // A valid mapping replaces the whole list; entries are not merged with the previous rules.
        weatheringFatigueFull = rules(wthFull, "fatigueMapping", weatheringFatigueFull);
        JsonObject wthSliced = obj(wth, "sliced");
        weatheringSlowLevelSliced = integer(wthSliced, "slowLevel", weatheringSlowLevelSliced);
        weatheringFatigueSliced = rules(wthSliced, "fatigueMapping", weatheringFatigueSliced);

        JsonObject moon = obj(root, "moon");
        moonEnabled = bool(moon, "enabled", moonEnabled);
        moonFullDurationMultiplier = num(moon, "fullMoonDurationMultiplier", moonFullDurationMultiplier);
        moonFullFreeOfCost = bool(moon, "fullMoonFreeOfCost", moonFullFreeOfCost);
        moonFullMoonNightOnly = bool(moon, "fullMoonNightOnly", moonFullMoonNightOnly);
        moonNewOxidationMultiplier = num(moon, "newMoonOxidationMultiplier", moonNewOxidationMultiplier);
        moonFestivalBroadcast = bool(moon, "festivalBroadcast", moonFestivalBroadcast);

        JsonObject items = obj(root, "items");
        minMaxHealth = num(items, "minMaxHealth", minMaxHealth);
        ironTeethDamagePerEat = integer(items, "ironTeethDamagePerEat", ironTeethDamagePerEat);
        JsonObject tw = obj(items, "ironTeethWear");
        teethWearCopper = integer(tw, "copper", teethWearCopper);
        teethWearExposed = integer(tw, "exposed", teethWearExposed);
        teethWearWeathered = integer(tw, "weathered", teethWearWeathered);
        teethWearOxidized = integer(tw, "oxidized", teethWearOxidized);
        teethWearWaxedReduction = integer(tw, "waxedReduction", teethWearWaxedReduction);

        JsonObject ioxi = obj(root, "itemOxidation");
        itemOxidationEnabled = bool(ioxi, "enabled", itemOxidationEnabled);
        itemOxidationTicksPerStage = integer(ioxi, "ticksPerStage", itemOxidationTicksPerStage);
        itemOxidationScanIntervalTicks = integer(ioxi, "scanIntervalTicks", itemOxidationScanIntervalTicks);

        JsonObject bo = obj(root, "blocks");
        blockOxidationEnabled = bool(bo, "enabled", blockOxidationEnabled);
        blockOxidizeChance = num(bo, "oxidizeChance", blockOxidizeChance);
        blockSpreadInhibitedMultiplier = num(bo, "spreadInhibitedMultiplier", blockSpreadInhibitedMultiplier);
        blockSpreadBoostedMultiplier = num(bo, "spreadBoostedMultiplier", blockSpreadBoostedMultiplier);

        JsonObject cp = obj(root, "coppered");
        copperedEnabled = bool(cp, "enabled", copperedEnabled);
        copperedSpeedReduction = num(cp, "speedReduction", copperedSpeedReduction);
        copperedResistanceRefreshTicks = integer(cp, "resistanceRefreshTicks", copperedResistanceRefreshTicks);
    }

    /**
     * Only a JSON boolean is accepted; the string "true" or the number 1 falls back.
     */
    private static boolean bool(JsonObject o, String key, boolean fallback) {
        if (o == null) return fallback;
        JsonElement e = o.get(key);
        return (e != null && e.isJsonPrimitive() && e.getAsJsonPrimitive().isBoolean()) ? e.getAsBoolean() : fallback;
    }

    /**
     * Returns null rather than throwing, so chained lookups such as obj(obj(root, "effects"),
     * "oxidation") stay null-tolerant down the path.
     */
    private static JsonObject obj(JsonObject o, String key) {
        if (o == null) return null;
        JsonElement e = o.get(key);
        return (e != null && e.isJsonObject()) ? e.getAsJsonObject() : null;
    }

    /**
     * A number stored as a string, such as "2.0", is not a JSON number primitive and falls back.
     */
    private static double num(JsonObject o, String key, double fallback) {
        if (o == null) return fallback;
        JsonElement e = o.get(key);
        return (e != null && e.isJsonPrimitive() && e.getAsJsonPrimitive().isNumber()) ? e.getAsDouble() : fallback;
    }

    /**
     * Uses the same number check as num, then converts with getAsInt, so the key must hold a JSON
     * number rather than a quoted value.
     */
    private static int integer(JsonObject o, String key, int fallback) {
        if (o == null) return fallback;
        JsonElement e = o.get(key);
        return (e != null && e.isJsonPrimitive() && e.getAsJsonPrimitive().isNumber()) ? e.getAsInt() : fallback;
    }

    /**
     * Keeps the array's order, which matters because fatigueLevel takes the first matching rule.
     */
    private static List<FatigueRule> rules(JsonObject o, String key, List<FatigueRule> fallback) {
        if (o == null) return fallback;
        JsonElement e = o.get(key);
        if (e == null || !e.isJsonArray()) return fallback;
        List<FatigueRule> out = new ArrayList<>();
        for (JsonElement el : e.getAsJsonArray()) {
            // Non-object entries, and entries whose threshold or level is missing or not a number,
            // are dropped one by one. The rest of the array is still used.
            if (!el.isJsonObject()) continue;
            JsonObject r = el.getAsJsonObject();
            JsonElement t = r.get("threshold");
            JsonElement l = r.get("level");
            if (t != null && l != null && t.isJsonPrimitive() && l.isJsonPrimitive()
                    && t.getAsJsonPrimitive().isNumber() && l.getAsJsonPrimitive().isNumber()) {
                // Threshold is narrowed to float and level read as an int, matching the record's
                // fields.
                out.add(new FatigueRule(t.getAsFloat(), l.getAsInt()));
            }
        }
        // An empty array, or one with no usable entry, keeps the fallback, so a file cannot clear
        // the mapping.
        return out.isEmpty() ? fallback : out;
    }

    /**
     * 由生命上限百分比映射疲劳等级
     * @param maxHealthPercent 生命上限百分比 0 到 1
     * @param isSliced 是否切制
     * @return 疲劳等级, {@code -1} 表示不施加
     */
    public static int fatigueLevel(float maxHealthPercent, boolean isSliced) {
        // Scans the chosen list in stored order and returns the level of the first rule whose
        // threshold is strictly below the percentage. Example with the full defaults: 0.5 skips
        // 0.8 and 0.6 and matches 0.4, giving 2. Exactly 0.8 fails 0.8 and matches 0.6, giving 1.
        List<FatigueRule> rules = isSliced ? weatheringFatigueSliced : weatheringFatigueFull;
        for (FatigueRule r : rules) {
            // The comparison is strict, so a percentage equal to a threshold drops to the next
            // rule. With the default lists, a value of 0.0 matches nothing.
            if (maxHealthPercent > r.threshold()) return r.level();
        }
        // Reached when no threshold is below the percentage, for example 0.0 against the default
        // lists, whose lowest threshold is 0.0.
        return -1; // 兜底: 无匹配规则时不施加
    }

    /**
     * 打印当前生效的全部数值到 log。
     */
    public static void logEffectiveValues() {
        // Prints the fields as they currently stand, so calling it after reload shows the merged
        // result of defaults and file.
        CopperMooncakeMod.LOGGER.info("[CopperMooncake] 生效数值: 切制效果时长={}tick  弱蜡化额度={}tick  弱蜡化冷却={}tick",
            slicedEffectDurationTicks, waxingWeakDurationTicks, waxingWeakCooldownTicks);
        CopperMooncakeMod.LOGGER.info("[CopperMooncake] 生效数值: 铁齿铜牙每次进食损耗耐久={}  生命上限下限={}",
            ironTeethDamagePerEat, minMaxHealth);
        CopperMooncakeMod.LOGGER.info("[CopperMooncake] 生效数值: 氧化 完整 氧气x{} 每{}点氧扣1上限(有蜡化{}点) / 切制 氧气x{} 每{}点氧扣1上限(有蜡化{}点)",
            oxidationOxygenMultiplierFull, oxidationOxygenPerHealthLossFull, oxidationWaxedOxygenPerHealthLossFull,
            oxidationOxygenMultiplierSliced, oxidationOxygenPerHealthLossSliced, oxidationWaxedOxygenPerHealthLossSliced);
        CopperMooncakeMod.LOGGER.info("[CopperMooncake] 生效数值: 斑驳 每击扣上限 完整={} 切制={}  |  生锈 移动缓慢 完整={} 切制={}",
            exposedHealthLossPerHitFull, exposedHealthLossPerHitSliced, weatheringSlowLevelFull, weatheringSlowLevelSliced);
        CopperMooncakeMod.LOGGER.info("[CopperMooncake] 生效数值: 月相 开关={} 满月时长x{} 满月免代价={} 仅夜晚={} 新月氧化x{} 中秋广播={}",
            moonEnabled, moonFullDurationMultiplier, moonFullFreeOfCost, moonFullMoonNightOnly, moonNewOxidationMultiplier, moonFestivalBroadcast);
        // Dividing by 24000.0 converts ticks to game days for display: the default 72000 prints as
        // 3.0.
        CopperMooncakeMod.LOGGER.info("[CopperMooncake] 生效数值: 月饼自氧化 开关={} 每档={}tick({}游戏日) 扫描间隔={}tick",
            itemOxidationEnabled, itemOxidationTicksPerStage, itemOxidationTicksPerStage / 24000.0, itemOxidationScanIntervalTicks);
        CopperMooncakeMod.LOGGER.info("[CopperMooncake] 生效数值: 铁齿铜牙磨损 铜={} 斑驳={} 锈蚀={} 氧化={} 涂蜡减免={}",
            teethWearCopper, teethWearExposed, teethWearWeathered, teethWearOxidized, teethWearWaxedReduction);
        CopperMooncakeMod.LOGGER.info("[CopperMooncake] 生效数值: 月饼方块 开关={} 随机刻氧化概率={} 蜡化抑制x{} 已氧化加速x{}",
            blockOxidationEnabled, blockOxidizeChance, blockSpreadInhibitedMultiplier, blockSpreadBoostedMultiplier);
        // The fraction is scaled for display only: the default 0.2 prints as 20.0.
        CopperMooncakeMod.LOGGER.info("[CopperMooncake] 生效数值: 铜化形态 开关={} 移速-{}% 抗性刷新={}tick",
            copperedEnabled, copperedSpeedReduction * 100, copperedResistanceRefreshTicks);
    }
}
