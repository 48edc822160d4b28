// Plain stand-in of Brigadier's IntegerArgumentType.
package com.mojang.brigadier.arguments;

import com.mojang.brigadier.StringReader;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.*;

public record IntegerArgumentType(int minimum, int maximum) implements ArgumentType<Integer> {

    public static IntegerArgumentType integer(int min, int max) { return new IntegerArgumentType(min, max); }

    public static int getInteger(CommandContext<?> context, String name) { return context.getArgument(name, Integer.class); }

    public Integer parse(StringReader reader) throws CommandSyntaxException {
        int start = reader.getCursor();
        int result = reader.readInt();
        if (result >= minimum && result <= maximum) return result;
        reader.setCursor(start);
        // Unlike Brigadier, the error is made without reader context, so it shows no input or
        // cursor position.
        throw new SimpleCommandExceptionType(() -> "Integer must not be " + (result < minimum ? "less than " + minimum : "more than " + maximum) + ", found " + result).create();
    }
}
