/*
 * Enumerates nine mooncake surface kinds, each with a serialized name and an optional
 * MooncakeVariant; PLAIN has no variant. Translation keys and dough item names are built from the
 * name, and the wax checks defer to the variant. nextOxidation hard-codes the three-step unwaxed
 * chain, and byVariant maps a variant back to its kind.
 */
package com.cydevan.coppermooncake.data;

import com.cydevan.coppermooncake.item.MooncakeVariant;

import net.minecraft.util.StringRepresentable;

import org.jetbrains.annotations.Nullable;

/**
 * 月饼表面种类,对应 {@link MooncakeVariant};PLAIN 无对应变体。
 *
 * 未涂蜡的铜阶可按 {@link #nextOxidation()} 氧化:copper → exposed → weathered → oxidized。
 */
public enum MooncakeType implements StringRepresentable {

    /** 普通(无铜变体) */
    PLAIN("plain", null),

    /** 未涂蜡 - Copper */
    COPPER("copper", MooncakeVariant.COPPER),
    /** 未涂蜡 - Exposed */
    EXPOSED("exposed", MooncakeVariant.EXPOSED),
    /** 未涂蜡 - Weathered */
    WEATHERED("weathered", MooncakeVariant.WEATHERED),
    /** 未涂蜡 - Oxidized */
    OXIDIZED("oxidized", MooncakeVariant.OXIDIZED),
    /** 涂蜡 - Copper */
    WAXED("waxed", MooncakeVariant.WAXED),

    /** 涂蜡 - Exposed */
    WAXED_EXPOSED("waxed_exposed", MooncakeVariant.WAXED_EXPOSED),
    /** 涂蜡 - Weathered */
    WAXED_WEATHERED("waxed_weathered", MooncakeVariant.WAXED_WEATHERED),
    /** 涂蜡 - Oxidized */
    WAXED_OXIDIZED("waxed_oxidized", MooncakeVariant.WAXED_OXIDIZED);

    /**
     * The serialized name is also the stem for the translation key and the dough item name.
     */
    private final String name;
    @Nullable
    private final MooncakeVariant variant;

    private MooncakeType(String name, @Nullable MooncakeVariant variant) {
        this.name = name;
        this.variant = variant;
    }

    @Override
    public String getSerializedName() {
        return this.name;
    }

    @Nullable
    public MooncakeVariant getVariant() {
        return this.variant;
    }

    public boolean isPlain() {
        return this == PLAIN;
    }

    public boolean isWaxed() {
        // PLAIN has no variant, so it reports false; every other kind reports whatever its variant
        // says.
        return this.variant != null && this.variant.isWaxed();
    }

    /** 是否为强涂蜡。 */
    public boolean isStrongWax() {
        return this.variant != null && this.variant.isStrongWax();
    }

    /** 月饼物品的翻译键。 */
    public String getMooncakeTranslationKey() {
        // Example: WAXED_EXPOSED gives "item.coppermooncake.waxed_exposed_mooncake".
        return "item.coppermooncake." + this.name + "_mooncake";
    }

    /** 面团物品的注册名。 */
    public String getDoughItemName() {
        // Example: PLAIN gives "dough" and COPPER gives "copper_dough".
        return this == PLAIN ? "dough" : this.name + "_dough";
    }

    /**
     * 下一氧化阶:<ul>
     *   <li>copper → exposed</li>
     *   <li>exposed → weathered</li>
     *   <li>weathered → oxidized</li>
     *   <li>其余 → null(不再氧化)</li>
     * </ul>
     */
    @Nullable
    public MooncakeType nextOxidation() {
        // PLAIN, OXIDIZED and all waxed kinds fall to the default and return null.
        return switch (this) {
            case COPPER -> EXPOSED;
            case EXPOSED -> WEATHERED;
            case WEATHERED -> OXIDIZED;
            default -> null;
        };
    }

    /** 是否还能继续氧化(copper / exposed / weathered)。 */
    public boolean canOxidize() {
        return this.nextOxidation() != null;
    }

    /**
     * Linear scan over values() that returns the first kind with this variant. A null or unmatched
     * variant falls back to PLAIN.
     */
    public static MooncakeType byVariant(@Nullable MooncakeVariant variant) {
        if (variant == null) {
            return PLAIN;
        }
        for (MooncakeType t : values()) {
            if (t.variant == variant) {
                return t;
            }
        }
        return PLAIN;
    }
}
