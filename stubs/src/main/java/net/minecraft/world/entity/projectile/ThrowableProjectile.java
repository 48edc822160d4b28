// Plain stand-in of Minecraft's ThrowableProjectile (not the real game).
package net.minecraft.world.entity.projectile;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;
import org.jetbrains.annotations.Nullable;

/**
 * Each tick: the first thing on this tick's path (a solid block, or a pickable entity whose box grown
 * by 0.3 the path enters first) is hit, then it moves by its motion, slows (0.99 in air, 0.8 in water)
 * and falls by its gravity (0.03).
 */
public abstract class ThrowableProjectile extends Projectile {
    protected ThrowableProjectile(EntityType<? extends ThrowableProjectile> type, Level level) { super(type, level); }

    protected ThrowableProjectile(EntityType<? extends ThrowableProjectile> type, double x, double y, double z, Level level) {
        this(type, level);
        setPos(x, y, z);
    }

    protected ThrowableProjectile(EntityType<? extends ThrowableProjectile> type, LivingEntity shooter, Level level) {
        this(type, shooter.getX(), shooter.getEyeY() - 0.1, shooter.getZ(), level);
        setOwner(shooter);
    }

    @Override
    protected double getDefaultGravity() { return 0.03; }

    @Override
    public void tick() {
        super.tick();
        Vec3 from = position();
        Vec3 motion = getDeltaMovement();
        HitResult hit = findHit(from, from.add(motion));
        if (hit != null) onHit(hit);
        setDeltaMovement(motion.scale(isInWater() ? 0.8 : 0.99));
        applyGravity();
        setPos(from.add(motion));
    }

    @Nullable
    private HitResult findHit(Vec3 from, Vec3 to) {
        BlockHitResult block = clipBlocks(from, to);
        Vec3 end = block != null ? block.getLocation() : to;
        EntityHitResult nearest = null;
        double best = Double.MAX_VALUE;
        AABB sweep = getBoundingBox().expandTowards(to.subtract(from)).inflate(1.0);
        for (Entity e : level().getEntities(this, sweep, this::canHitEntity)) {
            Vec3 at = e.getBoundingBox().inflate(0.3).clip(from, end).orElse(null);
            if (at != null && from.distanceToSqr(at) < best) {
                best = from.distanceToSqr(at);
                nearest = new EntityHitResult(e, at);
            }
        }
        return nearest != null ? nearest : block;
    }

    /** The first block with a body (not air, not fluid) the segment enters, stepping 0.05 blocks. */
    @Nullable
    private BlockHitResult clipBlocks(Vec3 from, Vec3 to) {
        double length = to.subtract(from).length();
        int steps = Math.max(1, (int) Math.ceil(length / 0.05));
        BlockPos last = null;
        for (int i = 0; i <= steps; i++) {
            Vec3 p = from.add(to.subtract(from).scale((double) i / steps));
            BlockPos pos = BlockPos.containing(p.x, p.y, p.z);
            if (pos.equals(last)) continue;
            last = pos;
            BlockState state = level().getBlockState(pos);
            if (state.isAir() || !state.getFluidState().isEmpty()) continue;
            AABB box = new AABB(pos);
            Vec3 at = box.clip(from, to).orElse(null);
            if (at == null) return new BlockHitResult(from, Direction.UP, pos, true);
            return new BlockHitResult(at, faceAt(box, at), pos, false);
        }
        return null;
    }

    private static Direction faceAt(AABB box, Vec3 at) {
        double e = 1.0E-7;
        if (Math.abs(at.x - box.minX) < e) return Direction.WEST;
        if (Math.abs(at.x - box.maxX) < e) return Direction.EAST;
        if (Math.abs(at.y - box.minY) < e) return Direction.DOWN;
        if (Math.abs(at.y - box.maxY) < e) return Direction.UP;
        return Math.abs(at.z - box.minZ) < e ? Direction.NORTH : Direction.SOUTH;
    }
}
