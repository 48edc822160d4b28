// Plain stand-in of NeoForge's AttachmentHolder (not the real game).
package net.neoforged.neoforge.attachment;

import java.util.IdentityHashMap;
import java.util.Map;
import java.util.function.Supplier;
import org.jetbrains.annotations.Nullable;

public abstract class AttachmentHolder {
    private final Map<AttachmentType<?>, Object> attachments = new IdentityHashMap<>();

    public boolean hasData(AttachmentType<?> type) { return attachments.containsKey(type); }

    public <T> boolean hasData(Supplier<AttachmentType<T>> type) { return hasData(type.get()); }

    @SuppressWarnings("unchecked")
    public <T> T getData(AttachmentType<T> type) {
        return (T) attachments.computeIfAbsent(type, t -> type.defaultValueSupplier.get());
    }

    public <T> T getData(Supplier<AttachmentType<T>> type) { return getData(type.get()); }

    @SuppressWarnings("unchecked")
    @Nullable
    public <T> T setData(AttachmentType<T> type, T data) {
        if (data == null) throw new NullPointerException("attachment data must not be null");
        return (T) attachments.put(type, data);
    }

    @Nullable
    public <T> T setData(Supplier<AttachmentType<T>> type, T data) { return setData(type.get(), data); }

    @SuppressWarnings("unchecked")
    @Nullable
    public <T> T removeData(AttachmentType<T> type) { return (T) attachments.remove(type); }

    @Nullable
    public <T> T removeData(Supplier<AttachmentType<T>> type) { return removeData(type.get()); }

    // stand-in: what a player clone carries over (all serializable data; on death only copyOnDeath ones)
    public void copyAttachmentsFrom(AttachmentHolder old, boolean wasDeath) {
        old.attachments.forEach((type, value) -> {
            if (type.codec != null && (!wasDeath || type.copyOnDeath)) attachments.put(type, value);
        });
    }
}
