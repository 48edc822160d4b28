// Plain stand-in of Minecraft's TranslatableContents (not the real game).
package net.minecraft.network.chat.contents;

import net.minecraft.locale.Language;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.ComponentContents;

import java.util.Arrays;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class TranslatableContents implements ComponentContents {
    private static final Pattern FORMAT = Pattern.compile("%(?:(\\d+)\\$)?([s%])");
    private final String key;
    private final Object[] args;

    public TranslatableContents(String key, Object[] args) {
        this.key = key;
        this.args = args;
    }

    // The translation (or the key) with %s, %n$s and %% filled in.
    @Override
    public String resolve() {
        int[] next = {0};
        return FORMAT.matcher(Language.getInstance().getOrDefault(key)).replaceAll(m -> Matcher.quoteReplacement(
                m.group(2).equals("%") ? "%" : arg(m.group(1) != null ? Integer.parseInt(m.group(1)) - 1 : next[0]++)));
    }

    /**
     * An index outside the arguments gives empty text here, whereas the game treats it as a format
     * error and shows the translation unfilled.
     */
    private String arg(int i) {
        if (i < 0 || i >= args.length) return "";
        return args[i] instanceof Component c ? c.getString() : String.valueOf(args[i]);
    }

    @Override public boolean equals(Object o) { return o instanceof TranslatableContents t && key.equals(t.key) && Arrays.equals(args, t.args); }

    @Override public int hashCode() { return 31 * key.hashCode() + Arrays.hashCode(args); }
}
