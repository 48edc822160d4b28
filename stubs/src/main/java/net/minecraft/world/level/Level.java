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
    public final boolean isClientSide;
    public final RandomSource random = RandomSource.create();
    protected final Map<BlockPos, BlockState> blocks = new HashMap<>();
    protected final List<Entity> entities = new ArrayList<>();
    protected long dayTime;
    protected float rainLevel;
    protected float thunderLevel;
    private final DamageSources damageSources = new DamageSources();

    // stand-in: what the game would show or send, kept for callers to read.
    public record PlayedSound(@Nullable Player except, double x, double y, double z, SoundEvent sound, SoundSource source, float volume, float pitch) {}
    public record Particles(ParticleOptions type, double x, double y, double z, int count, double dx, double dy, double dz, double speed) {}
    public record EntityEvent(Entity entity, byte id) {}
    public final List<PlayedSound> sounds = new ArrayList<>();
    public final List<Particles> particles = new ArrayList<>();
    public final List<EntityEvent> entityEvents = new ArrayList<>();

    protected Level(boolean isClientSide) { this.isClientSide = isClientSide; }

    public boolean isClientSide() { return isClientSide; }
    public RandomSource getRandom() { return random; }
    @Nullable public MinecraftServer getServer() { return null; }
    public DamageSources damageSources() { return damageSources; }

    @Override
    public BlockState getBlockState(BlockPos pos) { return blocks.getOrDefault(pos, Blocks.AIR.defaultBlockState()); }

    // The flags (neighbour updates, client sync) change nothing: there are no neighbour shapes or clients.
    public boolean setBlock(BlockPos pos, BlockState state, int flags) {
        // There is no build-height limit: a position at any y is stored, unlike the game, where
        // setBlock returns false outside the world's height range.
        if (getBlockState(pos) == state) return false;
        if (state.isAir()) blocks.remove(pos);
        else blocks.put(pos.immutable(), state);
        return true;
    }

    public boolean setBlockAndUpdate(BlockPos pos, BlockState state) { return setBlock(pos, state, 3); }

    // No loot tables here: a drop is only logged.
    public boolean destroyBlock(BlockPos pos, boolean dropBlock, @Nullable Entity entity) {
        BlockState state = getBlockState(pos);
        if (state.isAir()) return false;
        LOGGER.info("[StandIn] block destroyed at {} {} {}: {} (drop {})", pos.getX(), pos.getY(), pos.getZ(), state, dropBlock);
        // The block always becomes air. In the game the block's fluid state takes its place, so
        // destroying a water source leaves water and returns false; the game also plays the break
        // sound and particles, and none are recorded here.
        return setBlock(pos, Blocks.AIR.defaultBlockState(), 3);
    }

    public long getDayTime() { return dayTime; }
    public int getMoonPhase() { return (int) Math.floorMod(dayTime / 24000L, 8L); }

    // Night from 12543 to 23459 of the day (about when the sky is dark enough to sleep); weather ignored.
    public boolean isNight() {
        long t = Math.floorMod(dayTime, 24000L);
        return t > 12542 && t < 23460;
    }

    public void setRainLevel(float level) { rainLevel = Math.max(0f, Math.min(1f, level)); }
    public void setThunderLevel(float level) { thunderLevel = Math.max(0f, Math.min(1f, level)); }
    public boolean isRaining() { return rainLevel > 0.2f; }
    public boolean isThundering() { return thunderLevel * rainLevel > 0.9f; }

    // Raining, and no block above in the column (no biomes here).
    public boolean isRainingAt(BlockPos pos) {
        if (!isRaining()) return false;
        for (BlockPos p : blocks.keySet()) {
            if (p.getX() == pos.getX() && p.getZ() == pos.getZ() && p.getY() > pos.getY()) return false;
        }
        return true;
    }

    public boolean addFreshEntity(Entity entity) {
        if (entities.contains(entity)) return false;
        return entities.add(entity);
    }

    public List<Entity> getEntities(@Nullable Entity except, AABB box, Predicate<? super Entity> filter) {
        return getEntitiesOfClass(Entity.class, box, e -> e != except && filter.test(e));
    }

    public <T extends Entity> List<T> getEntitiesOfClass(Class<T> type, AABB box, Predicate<? super T> filter) {
        List<T> out = new ArrayList<>();
        for (Entity e : entities) {
            if (type.isInstance(e) && !e.isRemoved() && e.getBoundingBox().intersects(box) && filter.test(type.cast(e))) out.add(type.cast(e));
        }
        return out;
    }


    public Iterable<Entity> getAllEntities() { return new ArrayList<>(entities); }

    public void playSound(@Nullable Player except, double x, double y, double z, SoundEvent sound, SoundSource source, float volume, float pitch) {
        sounds.add(new PlayedSound(except, x, y, z, sound, source, volume, pitch));
        LOGGER.info("[StandIn] sound {} ({}) at {} {} {} volume {} pitch {}", sound.getLocation(), source, fmt(x), fmt(y), fmt(z), volume, pitch);
    }

    public void playSound(@Nullable Player except, BlockPos pos, SoundEvent sound, SoundSource source, float volume, float pitch) {
        playSound(except, pos.getX() + 0.5, pos.getY() + 0.5, pos.getZ() + 0.5, sound, source, volume, pitch);
    }

    // A client-side particle, recorded with count 0 (the offsets are its velocity).
    public void addParticle(ParticleOptions type, double x, double y, double z, double vx, double vy, double vz) {
        // The particle is recorded on either side, unlike the game, where a server level's
        // addParticle does nothing.
        particles.add(new Particles(type, x, y, z, 0, vx, vy, vz, 1.0));
    }

    public void broadcastEntityEvent(Entity entity, byte id) {
        // The event is recorded on either side, unlike the game, where only a server level sends
        // it to clients.
        entityEvents.add(new EntityEvent(entity, id));
        LOGGER.info("[StandIn] entity event {} for {} (id {})", id, entity.getName().getString(), entity.getId());
    }

    protected static String particleName(ParticleOptions type) { return String.valueOf(BuiltInRegistries.PARTICLE_TYPE.getKey(type.getType())); }

    protected static String fmt(double v) { return String.format("%.2f", v); }
}
