// Plain stand-in of Brigadier's CommandDispatcher.
package com.mojang.brigadier;

import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.*;
import com.mojang.brigadier.tree.*;

import java.util.*;

public class CommandDispatcher<S> {
    private final LiteralCommandNode<S> root = new LiteralCommandNode<>("", null, s -> true);

    public LiteralCommandNode<S> register(LiteralArgumentBuilder<S> command) {
        LiteralCommandNode<S> node = command.build();
        root.addChild(node);
        return node;
    }

    // Words are separated by single spaces; literals are tried before arguments, with backtracking.
    public int execute(String input, S source) throws CommandSyntaxException {
        CommandSyntaxException[] error = new CommandSyntaxException[1];
        CommandContext<S> context = walk(root, input, 0, source, new LinkedHashMap<>(), error);
        if (context != null) return context.getCommand().run(context);
        throw error[0] != null ? error[0] : new SimpleCommandExceptionType(() -> "Unknown or incomplete command: " + input).create();
    }

    /**
     * Returns the first complete path, trying literals then arguments and backtracking out of dead
     * ends, unlike Brigadier, which tries only the matching literal when one matches and ranks all
     * parses; the error thrown is the last one any branch raised.
     */
    private CommandContext<S> walk(CommandNode<S> node, String input, int cursor, S source, Map<String, Object> args, CommandSyntaxException[] error) {
        if (node != root) {
            if (cursor >= input.length()) return node.getCommand() == null ? null : new CommandContext<>(source, args, node.getCommand());
            if (input.charAt(cursor) != ' ') return null;
            cursor++;
        }
        for (boolean literals : new boolean[]{true, false}) {
            for (CommandNode<S> child : node.getChildren()) {
                if (child instanceof LiteralCommandNode != literals || !child.canUse(source)) continue;
                StringReader reader = new StringReader(input);
                reader.setCursor(cursor);
                Map<String, Object> childArgs = new LinkedHashMap<>(args);
                try {
                    if (!child.parse(reader, childArgs)) continue;
                } catch (CommandSyntaxException e) {
                    error[0] = e;
                    continue;
                }
                CommandContext<S> found = walk(child, input, reader.getCursor(), source, childArgs, error);
                if (found != null) return found;
            }
        }
        return null;
    }
}
