// Plain stand-in of Brigadier's SimpleCommandExceptionType.
package com.mojang.brigadier.exceptions;

import com.mojang.brigadier.Message;

public record SimpleCommandExceptionType(Message message) {
    /**
     * Brigadier's createWithContext is absent, so exceptions made here carry no input position.
     */
    public CommandSyntaxException create() { return new CommandSyntaxException(message); }
}
