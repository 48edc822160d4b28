// Plain stand-in of Minecraft's ServerLevel (not the real game).
package net.minecraft.server.level;

import java.util.ArrayList;
import java.util.Map;
import java.util.function.BooleanSupplier;
import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.GameRules;
import net.minecraft.world.level.block.state.BlockState;

/**
 * Ticking skips weather, chunks and block entities, and random ticks roll each stored block
 * against randomTickSpeed out of 4096 rather than picking positions in each section; the spawn is
 * fixed at 0, 64, 0, where the game stores one.
 */
public class ServerLevel extends Level {
    private final MinecraftServer server;
    private final GameRules gameRules = new GameRules();

    public ServerLevel(MinecraftServer server) {
        super(false);
        this.server = server;
    }

    @Override
    public MinecraftServer getServer() { return server; }

    public void removePlayerImmediately(ServerPlayer player, Entity.RemovalReason reason) {
        player.remove(reason);
        entities.remove(player);
    }

    public GameRules getGameRules() { return gameRules; }

    public BlockPos getSharedSpawnPos() { return new BlockPos(0, 64, 0); }

    public void setDayTime(long time) { dayTime = time; }

    // Records the particles; returns how many players (within 32 blocks) they were sent to.
    public <T extends ParticleOptions> int sendParticles(T type, double x, double y, double z, int count, double dx, double dy, double dz, double speed) {
        particles.add(new Particles(type, x, y, z, count, dx, dy, dz, speed));
        LOGGER.info("[StandIn] particles {} x{} at {} {} {}", particleName(type), count, fmt(x), fmt(y), fmt(z));
        int sent = 0;
        for (Entity e : entities) if (e instanceof ServerPlayer p && p.distanceToSqr(x, y, z) < 32 * 32) sent++;
        return sent;
    }

    // Time +1, random ticks, then the non-player entities (the server ticks the players).
    public void tick(BooleanSupplier hasTimeLeft) {
        dayTime++;
        for (Map.Entry<BlockPos, BlockState> e : new ArrayList<>(blocks.entrySet())) {
            // randomTickSpeed picks (default 3) among the 4096 blocks of a 16x16x16 section per tick
            if (e.getValue().isRandomlyTicking() && random.nextInt(4096) < gameRules.getInt(GameRules.RULE_RANDOMTICKING) && getBlockState(e.getKey()) == e.getValue()) {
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
}
