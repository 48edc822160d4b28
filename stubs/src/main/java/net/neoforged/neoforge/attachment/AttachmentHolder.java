// Plain stand-in of NeoForge's AttachmentHolder (not the real game).
package net.neoforged.neoforge.attachment;

import java.util.IdentityHashMap;
import java.util.Map;
import java.util.function.Supplier;
import org.jetbrains.annotations.Nullable;

public abstract class AttachmentHolder {
    private final Map<AttachmentType<?>, Object> attachments = new IdentityHashMap<>();

    @SuppressWarnings("unchecked")
    public <T> T getData(Supplier<AttachmentType<T>> type) {
        AttachmentType<T> t = type.get();
        return (T) attachments.computeIfAbsent(t, k -> t.defaultValueSupplier.get());
    }

    @SuppressWarnings("unchecked")
    @Nullable
    public <T> T setData(Supplier<AttachmentType<T>> type, T data) {
        if (data == null) throw new NullPointerException("attachment data must not be null");
        return (T) attachments.put(type.get(), data);
    }

    // stand-in: what a player clone carries over: the serializable attachments unless it was a death
    // (then only copyOnDeath ones, and none is declared here).
    public void copyAttachmentsFrom(AttachmentHolder old, boolean wasDeath) {
        if (!wasDeath) old.attachments.forEach((type, value) -> { if (type.codec != null) attachments.put(type, value); });
    }
}
