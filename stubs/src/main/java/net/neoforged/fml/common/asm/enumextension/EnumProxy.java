// Plain stand-in of FML's EnumProxy (not the real game).
package net.neoforged.fml.common.asm.enumextension;

import java.util.List;

// The constructor arguments of an enum constant that META-INF/enumextensions.json adds.
public class EnumProxy<T extends Enum<T>> {
    private final Class<T> enumClass;
    private final List<Object> parameters;

    public EnumProxy(Class<T> enumClass, Object... parameters) {
        this.enumClass = enumClass;
        this.parameters = List.of(parameters);
    }

    // stand-in: what the loader hands to the constructor after the name and ordinal.
    public List<Object> standInParameters() { return parameters; }
}
