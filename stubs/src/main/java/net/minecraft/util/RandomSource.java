// Plain stand-in of Minecraft's RandomSource.
package net.minecraft.util;

import java.util.Random;

/**
 * Just nextInt and nextFloat; the game's has more.
 */
public interface RandomSource {
    static RandomSource create() { return create(new Random().nextLong()); }

    static RandomSource create(long seed) {
        Random random = new Random(seed);
        return new RandomSource() {
            public int nextInt(int bound) { return random.nextInt(bound); }

            public float nextFloat() { return random.nextFloat(); }
        };
    }

    int nextInt(int bound);

    float nextFloat();
}
