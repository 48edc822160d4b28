// Plain stand-in of Minecraft's ItemStack (not the real game).
package net.minecraft.world.item;

import com.mojang.datafixers.util.Pair;
import com.mojang.serialization.Codec;
import com.mojang.serialization.DataResult;
import com.mojang.serialization.DynamicOps;
import com.mojang.serialization.codecs.RecordCodecBuilder;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;
import java.util.function.UnaryOperator;
import net.minecraft.core.component.DataComponentType;
import net.minecraft.core.component.DataComponents;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.chat.Component;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.ItemLike;
import net.minecraft.world.level.Level;
import org.jetbrains.annotations.Nullable;

@SuppressWarnings({"unchecked", "rawtypes"})
public final class ItemStack {
    // the patch over the item's default components: a value, or Optional.empty() for a removed default ("!id")
    private static final Codec<Map<DataComponentType<?>, Optional<?>>> PATCH_CODEC = new Codec<>() {
        public <T> DataResult<Pair<Map<DataComponentType<?>, Optional<?>>, T>> decode(DynamicOps<T> ops, T input) {
            return ops.getMapValues(input).flatMap(entries -> {
                Map<DataComponentType<?>, Optional<?>> patch = new LinkedHashMap<>();
                for (Pair<T, T> e : entries.toList()) {
                    String key = ops.getStringValue(e.getFirst()).result().orElse("");
                    boolean removed = key.startsWith("!");
                    DataComponentType<?> type = BuiltInRegistries.DATA_COMPONENT_TYPE.get(ResourceLocation.tryParse(key.substring(removed ? 1 : 0)));
                    if (type == null || type.codec() == null) return DataResult.error(() -> "Unknown component: " + key);
                    Optional<?> value = removed ? Optional.empty() : type.codec().parse(ops, e.getSecond()).result();
                    if (!removed && value.isEmpty()) return DataResult.error(() -> "Bad component value: " + key);
                    patch.put(type, value);
                }
                return DataResult.success(Pair.of(patch, ops.empty()));
            });
        }

        public <T> DataResult<T> encode(Map<DataComponentType<?>, Optional<?>> patch, DynamicOps<T> ops, T prefix) {
            Map<T, T> out = new LinkedHashMap<>();
            patch.forEach((type, value) -> {
                Codec codec = type.codec();
                String id = BuiltInRegistries.DATA_COMPONENT_TYPE.getKey(type).toString();
                if (codec == null) return; // transient component: not saved
                if (value.isEmpty()) out.put(ops.createString("!" + id), ops.createMap(Map.of()));
                else out.put(ops.createString(id), (T) codec.encodeStart(ops, value.get()).getOrThrow());
            });
            return DataResult.success(ops.createMap(out));
        }
    };
    // Count takes any int here, while the game's codec accepts only 1 to 99, so a count of 0 or -1
    // decodes to a stack that isEmpty.
    public static final Codec<ItemStack> CODEC = RecordCodecBuilder.create(i -> i.group(
            BuiltInRegistries.ITEM.byNameCodec().flatXmap(ItemStack::nonAir, ItemStack::nonAir).fieldOf("id").forGetter(ItemStack::getItem),
            Codec.INT.optionalFieldOf("count", 1).forGetter(ItemStack::getCount),
            PATCH_CODEC.optionalFieldOf("components", Map.of()).forGetter(s -> s.patch)
    ).apply(i, (item, count, patch) -> new ItemStack(item, count, new LinkedHashMap<>(patch))));
    // Only the count against the max stack size is checked here; the game's strict check also
    // rejects a stack that is both damageable and stackable.
    public static final Codec<ItemStack> STRICT_CODEC = CODEC.flatXmap(ItemStack::validateStrict, ItemStack::validateStrict);
    public static final Codec<ItemStack> OPTIONAL_CODEC = new Codec<>() { // as CODEC, but the empty stack is {}
        public <T> DataResult<Pair<ItemStack, T>> decode(DynamicOps<T> ops, T input) {
            boolean emptyMap = ops.getMapValues(input).result().map(s -> s.findAny().isEmpty()).orElse(false);
            return emptyMap ? DataResult.success(Pair.of(EMPTY, ops.empty())) : CODEC.decode(ops, input);
        }

        public <T> DataResult<T> encode(ItemStack stack, DynamicOps<T> ops, T prefix) {
            return stack.isEmpty() ? DataResult.success(ops.createMap(Map.of())) : CODEC.encode(stack, ops, prefix);
        }
    };
    // stand-in wire form: count, item id, then the synced patch entries (id, present flag, value)
    public static final StreamCodec<RegistryFriendlyByteBuf, ItemStack> OPTIONAL_STREAM_CODEC = StreamCodec.of(ItemStack::write, ItemStack::read);
    public static final StreamCodec<RegistryFriendlyByteBuf, ItemStack> STREAM_CODEC = OPTIONAL_STREAM_CODEC.map(ItemStack::nonEmpty, ItemStack::nonEmpty);
    public static final ItemStack EMPTY = new ItemStack((Item) null, 0, new LinkedHashMap<>());

    @Nullable private final Item item;
    private int count;
    private final Map<DataComponentType<?>, Optional<?>> patch;

    public ItemStack(ItemLike item) { this(item, 1); }

    public ItemStack(ItemLike item, int count) { this(item.asItem(), count, new LinkedHashMap<>()); }

    private ItemStack(@Nullable Item item, int count, Map<DataComponentType<?>, Optional<?>> patch) {
        this.item = item;
        this.count = count;
        this.patch = patch;
    }

    private static ItemStack read(RegistryFriendlyByteBuf buf) {
        int count = buf.readVarInt();
        if (count <= 0) return EMPTY;
        ItemStack stack = new ItemStack(BuiltInRegistries.ITEM.get(buf.readResourceLocation()), count, new LinkedHashMap<>());
        for (int n = buf.readVarInt(); n > 0; n--) {
            DataComponentType<?> type = BuiltInRegistries.DATA_COMPONENT_TYPE.get(buf.readResourceLocation());
            stack.patch.put(type, buf.readBoolean() ? Optional.of(((StreamCodec) type.streamCodec()).decode(buf)) : Optional.empty());
        }
        return stack;
    }

    private static void write(RegistryFriendlyByteBuf buf, ItemStack stack) {
        buf.writeVarInt(stack.getCount());
        if (stack.isEmpty()) return;
        buf.writeResourceLocation(BuiltInRegistries.ITEM.getKey(stack.item));
        var synced = stack.patch.entrySet().stream().filter(e -> e.getKey().streamCodec() != null).toList();
        buf.writeVarInt(synced.size());
        for (var e : synced) {
            buf.writeResourceLocation(BuiltInRegistries.DATA_COMPONENT_TYPE.getKey(e.getKey()));
            buf.writeBoolean(e.getValue().isPresent());
            e.getValue().ifPresent(v -> ((StreamCodec) e.getKey().streamCodec()).encode(buf, v));
        }
    }

    private static ItemStack nonEmpty(ItemStack stack) {
        if (stack.isEmpty()) throw new IllegalArgumentException("Empty ItemStack not allowed");
        return stack;
    }

    private static DataResult<Item> nonAir(Item item) {
        return item == Items.AIR ? DataResult.error(() -> "Item must not be minecraft:air") : DataResult.success(item);
    }

    private static DataResult<ItemStack> validateStrict(ItemStack stack) {
        return stack.getCount() > stack.getMaxStackSize()
                ? DataResult.error(() -> "Item stack with stack size of " + stack.getCount() + " was larger than maximum: " + stack.getMaxStackSize())
                : DataResult.success(stack);
    }

    public boolean isEmpty() { return this == EMPTY || item == null || item == Items.AIR || count <= 0; }

    public Item getItem() { return isEmpty() ? Items.AIR : item; }

    public boolean is(Item other) { return getItem() == other; }

    public int getCount() { return isEmpty() ? 0 : count; }

    public void setCount(int count) { this.count = count; }

    public void grow(int n) { count += n; }

    public void shrink(int n) { count -= n; }

    public ItemStack copy() { return isEmpty() ? EMPTY : new ItemStack(item, count, new LinkedHashMap<>(patch)); }

    public ItemStack copyWithCount(int n) {
        ItemStack copy = copy();
        if (!copy.isEmpty()) copy.count = n;
        return copy;
    }

    @Nullable
    public <T> T get(DataComponentType<? extends T> type) {
        Optional<?> own = patch.get(type);
        return own != null ? (T) own.orElse(null) : item == null ? null : (T) item.components.get(type);
    }

    public <T> T getOrDefault(DataComponentType<? extends T> type, T fallback) {
        T value = get(type);
        return value != null ? value : fallback;
    }

    public boolean has(DataComponentType<?> type) { return get(type) != null; }

    // the old value; a value equal to the item's default leaves the patch
    @Nullable
    public <T> T set(DataComponentType<? super T> type, @Nullable T value) {
        Object old = get(type);
        if (Objects.equals(item == null ? null : item.components.get(type), value)) patch.remove(type);
        else patch.put(type, Optional.ofNullable(value));
        return (T) old;
    }

    @Nullable
    public <T> T remove(DataComponentType<? extends T> type) { return (T) set((DataComponentType) type, null); }

    @Nullable
    public <T> T update(DataComponentType<T> type, T fallback, UnaryOperator<T> updater) {
        return set(type, updater.apply(getOrDefault(type, fallback)));
    }

    public int getMaxStackSize() { return getOrDefault(DataComponents.MAX_STACK_SIZE, 1); }

    public boolean isStackable() { return getMaxStackSize() > 1 && !isDamaged(); }

    public int getMaxDamage() { return getOrDefault(DataComponents.MAX_DAMAGE, 0); }

    public int getDamageValue() { return Math.max(0, Math.min(getOrDefault(DataComponents.DAMAGE, 0), getMaxDamage())); }

    // No unbreakable component is looked at here, unlike the game, where one makes the stack not
    // damageable and so never hurt.
    public boolean isDamageableItem() { return has(DataComponents.MAX_DAMAGE) && has(DataComponents.DAMAGE); }

    public boolean isDamaged() { return isDamageableItem() && getDamageValue() > 0; }

    // on the server; at max damage the stack loses one item; creative players take none
    public void hurtAndBreak(int amount, LivingEntity entity, EquipmentSlot slot) {
        // Unlike the game, enchantments do not lower the amount, and breaking only shrinks the
        // stack by one, with no break sound or particles.
        if (entity.level().isClientSide() || !isDamageableItem() || amount <= 0 || entity instanceof Player p && p.getAbilities().instabuild) return;
        int damage = getDamageValue() + amount;
        set(DataComponents.DAMAGE, Math.min(damage, getMaxDamage()));
        if (damage >= getMaxDamage()) shrink(1);
    }


    public Component getHoverName() {
        Component custom = get(DataComponents.CUSTOM_NAME);
        return custom != null ? custom : getItem().getName(this);
    }

    // The name, then the item's own lines (the stand-in adds no component or advanced lines).
    public List<Component> getTooltipLines(Item.TooltipContext context, @Nullable Player player, TooltipFlag flag) {
        // The name line here is plain; the game colours it by rarity and shows a custom name in
        // italics.
        List<Component> lines = new ArrayList<>(List.of(getHoverName()));
        getItem().appendHoverText(this, context, lines, flag);
        return lines;
    }

    public InteractionResultHolder<ItemStack> use(Level level, Player player, InteractionHand hand) { return getItem().use(level, player, hand); }

    public ItemStack finishUsingItem(Level level, LivingEntity entity) { return getItem().finishUsingItem(this, level, entity); }

    public void releaseUsing(Level level, LivingEntity entity, int timeLeft) { getItem().releaseUsing(this, level, entity, timeLeft); }

    public void onUseTick(Level level, LivingEntity entity, int remaining) { getItem().onUseTick(level, entity, this, remaining); }

    public int getUseDuration(LivingEntity entity) { return getItem().getUseDuration(this, entity); }

    public InteractionResult interactLivingEntity(Player player, LivingEntity target, InteractionHand hand) {
        return getItem().interactLivingEntity(this, player, target, hand);
    }

    public static boolean isSameItem(ItemStack a, ItemStack b) { return a.is(b.getItem()); }

    public static boolean isSameItemSameComponents(ItemStack a, ItemStack b) {
        return a.is(b.getItem()) && (a.isEmpty() && b.isEmpty() || a.patch.equals(b.patch));
    }

    public static int hashItemAndComponents(@Nullable ItemStack stack) {
        return stack == null || stack.isEmpty() ? 0 : 31 * (31 + stack.getItem().hashCode()) + stack.patch.hashCode();
    }

    public static boolean matches(ItemStack a, ItemStack b) {
        return a == b || a.getCount() == b.getCount() && isSameItemSameComponents(a, b);
    }

    @Override
    public String toString() { return getCount() + " " + getItem(); }
}
