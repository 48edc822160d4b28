// Plain stand-in of NeoForge's EntityRenderersEvent (not the real game).
package net.neoforged.neoforge.client.event;

import java.util.Map;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.neoforged.bus.api.Event;
import net.neoforged.fml.event.IModBusEvent;
import org.slf4j.LoggerFactory;

public abstract class EntityRenderersEvent extends Event implements IModBusEvent {
    public static class RegisterRenderers extends EntityRenderersEvent {
        private final Map<EntityType<?>, EntityRenderer<?>> renderers;

        // stand-in: each provider is made into its renderer at once, into this map
        public RegisterRenderers(Map<EntityType<?>, EntityRenderer<?>> renderers) { this.renderers = renderers; }

        public <T extends Entity> void registerEntityRenderer(EntityType<? extends T> entityType, EntityRendererProvider<T> provider) {
            // The context is built with no arguments, unlike the game's, which carries the models
            // and other resources a renderer needs.
            EntityRenderer<T> renderer = provider.create(new EntityRendererProvider.Context());
            renderers.put(entityType, renderer);
            LoggerFactory.getLogger("StandIn").info("[StandIn] entity renderer for {}: {}",
                    BuiltInRegistries.ENTITY_TYPE.getKey(entityType), renderer.getClass().getSimpleName());
        }
    }
}
