// Plain stand-in of NeoForge's NeoForgeMod (not the real game).
package net.neoforged.neoforge.common;

import net.minecraft.core.Holder;
import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceLocation;
import net.neoforged.neoforge.fluids.FluidType;
import net.neoforged.neoforge.registries.NeoForgeRegistries;

public final class NeoForgeMod {
    /**
     * Registered at class load with default properties, unlike NeoForge's water type.
     */
    public static final Holder<FluidType> WATER_TYPE = Registry.registerForHolder(NeoForgeRegistries.FLUID_TYPES,
            ResourceLocation.withDefaultNamespace("water"), new FluidType(FluidType.Properties.create()));
}
