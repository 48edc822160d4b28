/*
 * Dough item that stores which mooncake type it will become and shows that in its tooltip; plain
 * dough gets two fixed lines instead of a result.
 */
package com.cydevan.coppermooncake.item;

import com.cydevan.coppermooncake.data.MooncakeType;

import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;

/**
 * 月饼面团：非素面团的提示中显示会烤成的月饼。
 */
public class DoughItem extends Item {

    /**
     * Set at construction, the type decides both isPlain and which tooltip lines appear.
     */
    private final MooncakeType type;

    public DoughItem(Properties properties, MooncakeType type) {
        super(properties);
        this.type = type;
    }

    public MooncakeType getType() {
        return type;
    }

    /** 是否为素面团 */
    public boolean isPlain() {
        return type.isPlain();
    }

    @Override
    public void appendHoverText(ItemStack stack, TooltipContext context,
                               List<Component> tooltipComponents, TooltipFlag tooltipFlag) {
        super.appendHoverText(stack, context, tooltipComponents, tooltipFlag);
        if (type.isPlain()) {
            tooltipComponents.add(Component.translatable("tooltip.coppermooncake.dough.plain")
                    .withStyle(ChatFormatting.GRAY));
            tooltipComponents.add(Component.translatable("tooltip.coppermooncake.dough.useless")
                    .withStyle(ChatFormatting.DARK_GRAY));
        } else {
            // The mooncake name is appended as its own translated component in gold inside a gray
            // line, so each part keeps its own style.
            tooltipComponents.add(Component.translatable("tooltip.coppermooncake.dough.bakes_into")
                    .append(Component.translatable(type.getMooncakeTranslationKey()).withStyle(ChatFormatting.GOLD))
                    .withStyle(ChatFormatting.GRAY));
        }
    }
}
