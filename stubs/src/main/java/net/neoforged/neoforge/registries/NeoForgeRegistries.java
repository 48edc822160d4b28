// Plain stand-in of NeoForge's NeoForgeRegistries (not the real game).
package net.neoforged.neoforge.registries;

import com.mojang.serialization.Lifecycle;
import net.minecraft.core.MappedRegistry;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.neoforged.neoforge.attachment.AttachmentType;
import net.neoforged.neoforge.fluids.FluidType;

public final class NeoForgeRegistries {
    public static final Registry<AttachmentType<?>> ATTACHMENT_TYPES = create(Keys.ATTACHMENT_TYPES);
    public static final Registry<FluidType> FLUID_TYPES = create(Keys.FLUID_TYPES);

    private static <T> Registry<T> create(ResourceKey<Registry<T>> key) {
        // Made and added to the root registry at class load; NeoForge builds these with
        // RegistryBuilder and adds them through NewRegistryEvent.
        return Registry.register(BuiltInRegistries.REGISTRY, key.location(), new MappedRegistry<>(key, Lifecycle.stable()));
    }

    public static final class Keys {
        public static final ResourceKey<Registry<AttachmentType<?>>> ATTACHMENT_TYPES = key("attachment_types");
        public static final ResourceKey<Registry<FluidType>> FLUID_TYPES = key("fluid_type");

        private static <T> ResourceKey<Registry<T>> key(String name) {
            return ResourceKey.createRegistryKey(ResourceLocation.fromNamespaceAndPath("neoforge", name));
        }
    }
}
