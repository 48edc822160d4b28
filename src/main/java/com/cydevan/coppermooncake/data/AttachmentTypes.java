package com.cydevan.coppermooncake.data;

import com.mojang.serialization.Codec;

import net.neoforged.neoforge.attachment.AttachmentType;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;
import net.neoforged.neoforge.registries.NeoForgeRegistries;

/**
 * 实体附件(玩家/生物身上的计数器)。
 *
 * <p>三个都是整数计数,缺省 0,随存档保存 ({@code serialize(Codec.INT)})。
 * 死亡时不复制:死亡后的复位由 NeoForgeEvents.onPlayerClone 负责。
 */
public class AttachmentTypes {

    public static final DeferredRegister<AttachmentType<?>> ATTACHMENTS =
            DeferredRegister.create(NeoForgeRegistries.Keys.ATTACHMENT_TYPES, "coppermooncake");

    /** 弱蜡化在水面上已停留的 tick 数(离开水面清零)。 */
    public static final DeferredHolder<AttachmentType<?>, AttachmentType<Integer>> WAXING_WATER_TICKS =
            ATTACHMENTS.register("waxing_water_ticks", AttachmentTypes::intCounter);

    /** 弱蜡化用完额度后的剩余冷却 tick 数。 */
    public static final DeferredHolder<AttachmentType<?>, AttachmentType<Integer>> WAXING_COOLDOWN_TICKS =
            ATTACHMENTS.register("waxing_cooldown_ticks", AttachmentTypes::intCounter);

    /**
     * 氧化效果期间累积的"氧气点数",每满一档扣一次生命上限。
     */
    public static final DeferredHolder<AttachmentType<?>, AttachmentType<Integer>> ACCUMULATED_OXYGEN =
            ATTACHMENTS.register("accumulated_oxygen", AttachmentTypes::intCounter);

    /**
     * Every counter starts at 0 on an entity that has never had it set, and is saved with the
     * entity.
     */
    private static AttachmentType<Integer> intCounter() {
        return AttachmentType.<Integer>builder(() -> 0)
                .serialize(Codec.INT)
                .build();
    }

    private AttachmentTypes() {}
}
