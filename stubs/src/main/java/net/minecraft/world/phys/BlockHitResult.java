// Plain stand-in of Minecraft's BlockHitResult (not the real game).
package net.minecraft.world.phys;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;

// stand-in: only the location is kept (nothing here reads the face, the block or the inside flag).
public class BlockHitResult extends HitResult {
    public BlockHitResult(Vec3 location, Direction direction, BlockPos pos, boolean inside) { super(location); }
}
