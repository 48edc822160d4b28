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

// Each tick: the first thing on this tick's path (a solid block, or a pickable entity whose box grown
// by 0.3 the path enters first) is hit, then it moves, slows (0.99 in air, 0.8 in water) and falls 0.03.
public abstract class ThrowableProjectile extends Projectile {
    protected ThrowableProjectile(EntityType<? extends ThrowableProjectile> type, Level level) { super(type, level); }

    protected ThrowableProjectile(EntityType<? extends ThrowableProjectile> type, LivingEntity shooter, Level level) {
        this(type, level);
        setPos(shooter.getX(), shooter.getEyeY() - 0.1, shooter.getZ());
        setOwner(shooter);
    }

    @Override
    public void tick() {
        super.tick();
        Vec3 from = position(), motion = getDeltaMovement(), to = from.add(motion);
        BlockHitResult block = clipBlocks(from, to);
        Vec3 end = block != null ? block.getLocation() : to;
        HitResult hit = block;
        double best = Double.MAX_VALUE;
        for (Entity e : level().getEntities(this, getBoundingBox().expandTowards(motion).inflate(1.0), this::canHitEntity)) {
            Vec3 at = e.getBoundingBox().inflate(0.3).clip(from, end).orElse(null);
            if (at != null && from.distanceToSqr(at) < best) {
                best = from.distanceToSqr(at);
                hit = new EntityHitResult(e, at);
            }
        }
        if (hit != null) onHit(hit);
        setDeltaMovement(motion.scale(isInWater() ? 0.8 : 0.99).add(0.0, isNoGravity() ? 0.0 : -0.03, 0.0));
        setPos(to);
    }

    // The first block with a body (not air, not fluid) the segment enters, stepping 0.05 blocks.
    @Nullable
    private BlockHitResult clipBlocks(Vec3 from, Vec3 to) {
        int steps = Math.max(1, (int) Math.ceil(to.subtract(from).length() / 0.05));
        BlockPos last = null;
        for (int i = 0; i <= steps; i++) {
            Vec3 p = from.add(to.subtract(from).scale((double) i / steps));
            BlockPos pos = BlockPos.containing(p.x, p.y, p.z);
            if (pos.equals(last)) continue;
            last = pos;
            BlockState state = level().getBlockState(pos);
            if (state.isAir() || !state.getFluidState().isEmpty()) continue;
            // starting inside the block: hit where it stands (the face is not worked out here)
            Vec3 at = new AABB(pos).clip(from, to).orElse(from);
            return new BlockHitResult(at, Direction.UP, pos, at == from);
        }
        return null;
    }
}
