/*
 * Client-only subscriber that, during entity renderer registration, binds the mooncake projectile
 * entity type to vanilla's ThrownItemRenderer, so the projectile is drawn as its item.
 */
package com.cydevan.coppermooncake.client;

import com.cydevan.coppermooncake.entity.ModEntities;

import net.minecraft.client.renderer.entity.ThrownItemRenderer;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.client.event.EntityRenderersEvent;

@EventBusSubscriber(modid = "coppermooncake", value = Dist.CLIENT)
public class ClientEvents {

    @SubscribeEvent
    public static void registerRenderers(EntityRenderersEvent.RegisterRenderers event) {
        // 月饼弹按其物品渲染,复用 vanilla ThrownItemRenderer
        event.registerEntityRenderer(ModEntities.MOONCAKE_PROJECTILE.get(), ThrownItemRenderer::new);
    }
}
