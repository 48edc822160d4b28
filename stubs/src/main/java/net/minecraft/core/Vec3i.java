// Plain stand-in of Minecraft's Vec3i (not the real game).
package net.minecraft.core;

public class Vec3i {
    private int x, y, z;

    public Vec3i(int x, int y, int z) { set(x, y, z); }

    public int getX() { return x; }
    public int getY() { return y; }
    public int getZ() { return z; }

    protected Vec3i set(int x, int y, int z) {
        this.x = x;
        this.y = y;
        this.z = z;
        return this;
    }

    @Override public boolean equals(Object o) { return this == o || o instanceof Vec3i v && x == v.x && y == v.y && z == v.z; }

    @Override public int hashCode() { return (y + z * 31) * 31 + x; }

    /**
     * Gives "[x, y, z]", unlike the game's Vec3i, which prints "Vec3i{x=.., y=.., z=..}".
     */
    @Override public String toString() { return "[" + x + ", " + y + ", " + z + "]"; }
}
