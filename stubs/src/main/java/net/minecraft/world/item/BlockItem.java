// Plain stand-in of Minecraft's BlockItem (not the real game).
package net.minecraft.world.item;

import net.minecraft.world.level.block.Block;

public class BlockItem extends Item {
    private final Block block;

    public BlockItem(Block block, Properties properties) {
        super(properties);
        this.block = block;
        BY_BLOCK.put(block, this); // stand-in: linked when made (the host links it when registered)
    }

    @Override public String getDescriptionId() { return block.getDescriptionId(); }
}
