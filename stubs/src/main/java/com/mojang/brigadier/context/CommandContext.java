// Plain stand-in of Brigadier's CommandContext.
package com.mojang.brigadier.context;

import com.mojang.brigadier.Command;

import java.util.Map;

public record CommandContext<S>(S source, Map<String, Object> arguments, Command<S> command) {
    public S getSource() { return source; }

    public Command<S> getCommand() { return command; }

    /**
     * A stored value of another type throws ClassCastException here, unlike Brigadier, which
     * throws IllegalArgumentException.
     */
    public <V> V getArgument(String name, Class<V> clazz) {
        if (!arguments.containsKey(name)) throw new IllegalArgumentException("No such argument '" + name + "' exists on this command");
        return clazz.cast(arguments.get(name));
    }
}
