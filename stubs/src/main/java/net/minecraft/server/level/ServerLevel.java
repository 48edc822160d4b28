// Plain stand-in of Minecraft's ServerLevel (not the real game).
package net.minecraft.server.level;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;
import java.util.function.Predicate;
import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;

/** The server's one level. tick() advances weather and time, random-ticks blocks and ticks non-player entities. */
public class ServerLevel extends Level {
    private final MinecraftServer server;
    private final BlockPos spawnPos = new BlockPos(0, 64, 0);
    private int weatherTime;
    // stand-in: random ticks per 16x16x16 section per tick (the game's randomTickSpeed rule, default 3).
    public int randomTickSpeed = 3;

    public ServerLevel(MinecraftServer server) {
        super(false);
        this.server = server;
    }

    @Override
    public MinecraftServer getServer() { return server; }

    @Override
    @SuppressWarnings("unchecked")
    public List<ServerPlayer> players() { return (List<ServerPlayer>) (List<?>) getPlayers(p -> true); }

    public List<ServerPlayer> getPlayers(Predicate<? super ServerPlayer> filter) {
        List<ServerPlayer> out = new ArrayList<>();
        for (Entity e : entities) if (e instanceof ServerPlayer p && filter.test(p)) out.add(p);
        return out;
    }

    public void removePlayerImmediately(ServerPlayer player, Entity.RemovalReason reason) {
        player.remove(reason);
        entities.remove(player);
    }

    public BlockPos getSharedSpawnPos() { return spawnPos; }

    public void setDayTime(long time) { dayTime = time; }

    /** Rain/thunder on or off; the weather holds for rainTime (or clearTime when clear) ticks, then clears. */
    public void setWeatherParameters(int clearTime, int rainTime, boolean raining, boolean thundering) {
        setRainLevel(raining ? 1f : 0f);
        setThunderLevel(thundering ? 1f : 0f);
        weatherTime = raining ? rainTime : clearTime;
    }

    /** Records the particles and returns how many players (within 32 blocks) they were sent to. */
    public <T extends ParticleOptions> int sendParticles(T type, double x, double y, double z, int count, double dx, double dy, double dz, double speed) {
        particles.add(new Particles(type, x, y, z, count, dx, dy, dz, speed));
        LOGGER.info("[StandIn] particles {} x{} at {} {} {}", particleName(type), count, fmt(x), fmt(y), fmt(z));
        int sent = 0;
        for (ServerPlayer p : players()) if (p.distanceToSqr(x, y, z) < 32 * 32) sent++;
        return sent;
    }

    public void tick(BooleanSupplier hasTimeLeft) {
        if (weatherTime > 0 && --weatherTime == 0 && isRaining()) {
            setRainLevel(0f);
            setThunderLevel(0f);
        }
        gameTime++;
        dayTime++;
        for (Map.Entry<BlockPos, BlockState> e : new ArrayList<>(blocks.entrySet())) {
            // one block among 4096 in a section, randomTickSpeed picks per section per tick
            if (e.getValue().isRandomlyTicking() && random.nextInt(4096) < randomTickSpeed
                    && getBlockState(e.getKey()) == e.getValue()) {
                e.getValue().randomTick(this, e.getKey(), random);
            }
        }
        for (Entity e : new ArrayList<>(entities)) {
            if (e instanceof ServerPlayer || e.isRemoved()) continue;
            e.tickCount++;
            e.tick();
        }
        entities.removeIf(Entity::isRemoved);
    }

    // stand-in: forces one random tick of the block at pos (as a lucky random-tick pick would).
    public boolean randomTickBlock(BlockPos pos) {
        BlockState state = getBlockState(pos);
        if (!state.isRandomlyTicking()) return false;
        state.randomTick(this, pos, random);
        return true;
    }
}
