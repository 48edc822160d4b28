// Plain stand-in of Minecraft's Level (not the real game).
package net.minecraft.world.level;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;
import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.server.MinecraftServer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;
import net.minecraft.world.damagesource.DamageSources;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import org.jetbrains.annotations.Nullable;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/** One dimension: sparse blocks (unset = air), time, weather and an entity list. */
public abstract class Level implements BlockGetter {
    protected static final Logger LOGGER = LoggerFactory.getLogger("StandIn/Level");
    public static final int TICKS_PER_DAY = 24000;

    public final boolean isClientSide;
    public final RandomSource random = RandomSource.create();
    protected final Map<BlockPos, BlockState> blocks = new HashMap<>();
    protected final List<Entity> entities = new ArrayList<>();
    protected long gameTime;
    protected long dayTime;
    protected float rainLevel;
    protected float thunderLevel;
    private DamageSources damageSources;

    // stand-in: what the game would show or send, kept for callers to read.
    public record PlayedSound(@Nullable Player except, double x, double y, double z, SoundEvent sound, SoundSource source, float volume, float pitch) {}
    public record Particles(ParticleOptions type, double x, double y, double z, int count, double dx, double dy, double dz, double speed) {}
    public record EntityEvent(Entity entity, byte id) {}
    public record DestroyedBlock(BlockPos pos, BlockState state, boolean drop, @Nullable Entity breaker) {}
    public final List<PlayedSound> sounds = new ArrayList<>();
    public final List<Particles> particles = new ArrayList<>();
    public final List<EntityEvent> entityEvents = new ArrayList<>();
    public final List<DestroyedBlock> destroyedBlocks = new ArrayList<>();

    protected Level(boolean isClientSide) {
        this.isClientSide = isClientSide;
    }

    public boolean isClientSide() { return isClientSide; }
    public RandomSource getRandom() { return random; }
    @Nullable public MinecraftServer getServer() { return null; }

    public DamageSources damageSources() {
        if (damageSources == null) damageSources = new DamageSources();
        return damageSources;
    }

    // ---- blocks ----
    @Override
    public BlockState getBlockState(BlockPos pos) {
        BlockState state = blocks.get(pos);
        return state != null ? state : Blocks.AIR.defaultBlockState();
    }

    /** Flags (1 update neighbours, 2 send to clients) change nothing here: there are no neighbours' shapes or clients. */
    public boolean setBlock(BlockPos pos, BlockState state, int flags) {
        BlockState old = getBlockState(pos);
        if (old == state) return false;
        if (state.isAir()) blocks.remove(pos);
        else blocks.put(pos.immutable(), state);
        return true;
    }

    public boolean setBlockAndUpdate(BlockPos pos, BlockState state) { return setBlock(pos, state, 3); }

    public boolean removeBlock(BlockPos pos, boolean isMoving) {
        return setBlock(pos, Blocks.AIR.defaultBlockState(), 3 | (isMoving ? 64 : 0));
    }

    public boolean destroyBlock(BlockPos pos, boolean dropBlock) { return destroyBlock(pos, dropBlock, null); }

    /** Sets air and records the destroyed block (the stand-in has no loot tables, so drops are only recorded). */
    public boolean destroyBlock(BlockPos pos, boolean dropBlock, @Nullable Entity entity) {
        BlockState state = getBlockState(pos);
        if (state.isAir()) return false;
        destroyedBlocks.add(new DestroyedBlock(pos.immutable(), state, dropBlock, entity));
        LOGGER.info("[StandIn] block destroyed at {} {} {}: {} (drop {})", pos.getX(), pos.getY(), pos.getZ(), state, dropBlock);
        return setBlock(pos, Blocks.AIR.defaultBlockState(), 3);
    }

    public boolean isEmptyBlock(BlockPos pos) { return getBlockState(pos).isAir(); }

    // ---- time ----
    public long getGameTime() { return gameTime; }
    public long getDayTime() { return dayTime; }

    public int getMoonPhase() { return (int) (dayTime / TICKS_PER_DAY % 8L + 8L) % 8; }

    /**
     * Simple day test: the time of day (dayTime mod 24000) counts as day from 23460 through the wrap
     * to 12542, night in between (about when the sky gets dark enough for sleeping). Weather is ignored.
     */
    public boolean isDay() {
        long t = Math.floorMod(dayTime, (long) TICKS_PER_DAY);
        return t >= 23460 || t <= 12542;
    }

    public boolean isNight() { return !isDay(); }

    // ---- weather ----
    public float getRainLevel(float partialTick) { return rainLevel; }
    public float getThunderLevel(float partialTick) { return thunderLevel * rainLevel; }
    public void setRainLevel(float level) { rainLevel = Math.max(0f, Math.min(1f, level)); }
    public void setThunderLevel(float level) { thunderLevel = Math.max(0f, Math.min(1f, level)); }
    public boolean isRaining() { return getRainLevel(1f) > 0.2f; }
    public boolean isThundering() { return getThunderLevel(1f) > 0.9f; }

    /** Raining, and no block at all stands above the position (the stand-in has no biomes). */
    public boolean isRainingAt(BlockPos pos) {
        if (!isRaining()) return false;
        for (BlockPos p : blocks.keySet()) {
            if (p.getX() == pos.getX() && p.getZ() == pos.getZ() && p.getY() > pos.getY()) return false;
        }
        return true;
    }

    // ---- entities ----
    public boolean addFreshEntity(Entity entity) {
        if (entities.contains(entity)) return false;
        entities.add(entity);
        return true;
    }

    @Nullable
    public Entity getEntity(int id) {
        for (Entity e : entities) if (e.getId() == id) return e;
        return null;
    }

    public List<Entity> getEntities(@Nullable Entity except, AABB box, Predicate<? super Entity> filter) {
        List<Entity> out = new ArrayList<>();
        for (Entity e : entities) {
            if (e != except && !e.isRemoved() && e.getBoundingBox().intersects(box) && filter.test(e)) out.add(e);
        }
        return out;
    }

    public <T extends Entity> List<T> getEntitiesOfClass(Class<T> type, AABB box, Predicate<? super T> filter) {
        List<T> out = new ArrayList<>();
        for (Entity e : entities) {
            if (type.isInstance(e) && !e.isRemoved() && e.getBoundingBox().intersects(box) && filter.test(type.cast(e))) out.add(type.cast(e));
        }
        return out;
    }

    public List<? extends Player> players() {
        List<Player> out = new ArrayList<>();
        for (Entity e : entities) if (e instanceof Player p) out.add(p);
        return out;
    }

    public Iterable<Entity> getAllEntities() { return new ArrayList<>(entities); }

    // ---- effects seen by clients ----
    public void playSound(@Nullable Player except, double x, double y, double z, SoundEvent sound, SoundSource source, float volume, float pitch) {
        sounds.add(new PlayedSound(except, x, y, z, sound, source, volume, pitch));
        LOGGER.info("[StandIn] sound {} ({}) at {} {} {} volume {} pitch {}", sound.getLocation(), source, fmt(x), fmt(y), fmt(z), volume, pitch);
    }

    public void playSound(@Nullable Player except, BlockPos pos, SoundEvent sound, SoundSource source, float volume, float pitch) {
        playSound(except, pos.getX() + 0.5, pos.getY() + 0.5, pos.getZ() + 0.5, sound, source, volume, pitch);
    }

    public void playSound(@Nullable Player except, Entity entity, SoundEvent sound, SoundSource source, float volume, float pitch) {
        playSound(except, entity.getX(), entity.getY(), entity.getZ(), sound, source, volume, pitch);
    }

    /** A client-side particle; recorded as count 0 (the offsets are its velocity). */
    public void addParticle(ParticleOptions type, double x, double y, double z, double vx, double vy, double vz) {
        particles.add(new Particles(type, x, y, z, 0, vx, vy, vz, 1.0));
    }

    public void broadcastEntityEvent(Entity entity, byte id) {
        entityEvents.add(new EntityEvent(entity, id));
        LOGGER.info("[StandIn] entity event {} for {} (id {})", id, entity.getName().getString(), entity.getId());
    }

    protected static String particleName(ParticleOptions type) {
        return String.valueOf(BuiltInRegistries.PARTICLE_TYPE.getKey(type.getType()));
    }

    protected static String fmt(double v) { return String.format("%.2f", v); }
}
