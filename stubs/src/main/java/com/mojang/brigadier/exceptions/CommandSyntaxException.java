// Plain stand-in of Brigadier's CommandSyntaxException (not the real library).
package com.mojang.brigadier.exceptions;

import com.mojang.brigadier.Message;

public class CommandSyntaxException extends Exception {
    private final CommandExceptionType type;

    public CommandSyntaxException(CommandExceptionType type, Message message) {
        super(message.getString(), null, false, false);
        this.type = type;
    }

    public CommandExceptionType getType() { return type; }
}
