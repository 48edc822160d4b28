// Plain stand-in of Minecraft's EntityRendererProvider (not the real game).
package net.minecraft.client.renderer.entity;

import net.minecraft.world.entity.Entity;

@FunctionalInterface
public interface EntityRendererProvider<T extends Entity> {
    EntityRenderer<T> create(Context context);

    // stand-in: the real one carries the render dispatchers, models, resources and font
    class Context {}
}
