// Plain stand-in of FML's IConfigSpec (not the real game).
package net.neoforged.fml.config;

import com.electronwill.nightconfig.core.CommentedConfig;
import com.electronwill.nightconfig.core.UnmodifiableCommentedConfig;

public interface IConfigSpec {
    boolean isCorrect(UnmodifiableCommentedConfig config);

    void correct(CommentedConfig config);

    // stand-in: the real one takes a loaded-config wrapper
    void acceptConfig(CommentedConfig config);
}
