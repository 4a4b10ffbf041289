/* Stand-in for Minecraft's BoundingBox (host API, not the mod): an inclusive integer block box; move shifts it in place. */
package net.minecraft.world.level.levelgen.structure;

import com.mojang.serialization.Codec;
import java.util.Optional;
import net.minecraft.core.Vec3i;
import net.minecraft.nbt.IntArrayTag;
import net.minecraft.nbt.Tag;

public class BoundingBox {
    /** Encodes as an int array {minX, minY, minZ, maxX, maxY, maxZ}. */
    public static final Codec<BoundingBox> CODEC = new Codec<>() {
        @Override
        public Tag encode(BoundingBox b) { return new IntArrayTag(new int[] {b.minX, b.minY, b.minZ, b.maxX, b.maxY, b.maxZ}); }

        @Override
        public Optional<BoundingBox> decode(Tag tag) {
            if (!(tag instanceof IntArrayTag array) || array.getAsIntArray().length != 6) return Optional.empty();
            int[] v = array.getAsIntArray();
            return Optional.of(new BoundingBox(v[0], v[1], v[2], v[3], v[4], v[5]));
        }
    };

    private int minX;
    private int minY;
    private int minZ;
    private int maxX;
    private int maxY;
    private int maxZ;

    /**
     * Stores the bounds exactly as given, even when a minimum exceeds its maximum; Minecraft's
     * constructor instead logs an error and swaps such bounds into order. The codec's decode also
     * builds through this constructor, so inverted arrays stay inverted here.
     */
    public BoundingBox(int minX, int minY, int minZ, int maxX, int maxY, int maxZ) {
        this.minX = minX;
        this.minY = minY;
        this.minZ = minZ;
        this.maxX = maxX;
        this.maxY = maxY;
        this.maxZ = maxZ;
    }

    public static BoundingBox fromCorners(Vec3i a, Vec3i b) {
        return new BoundingBox(Math.min(a.getX(), b.getX()), Math.min(a.getY(), b.getY()), Math.min(a.getZ(), b.getZ()),
            Math.max(a.getX(), b.getX()), Math.max(a.getY(), b.getY()), Math.max(a.getZ(), b.getZ()));
    }

    public int minX() { return minX; }

    public int minY() { return minY; }

    public int minZ() { return minZ; }

    public int maxX() { return maxX; }

    public int maxY() { return maxY; }

    public int maxZ() { return maxZ; }

    /** Bounds are inclusive on both ends. */
    public boolean isInside(Vec3i p) {
        return p.getX() >= minX && p.getX() <= maxX && p.getY() >= minY && p.getY() <= maxY && p.getZ() >= minZ && p.getZ() <= maxZ;
    }

    public boolean intersects(BoundingBox o) {
        return maxX >= o.minX && minX <= o.maxX && maxY >= o.minY && minY <= o.maxY && maxZ >= o.minZ && minZ <= o.maxZ;
    }

    public BoundingBox move(int dx, int dy, int dz) {
        minX += dx;
        minY += dy;
        minZ += dz;
        maxX += dx;
        maxY += dy;
        maxZ += dz;
        return this;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof BoundingBox b && b.minX == minX && b.minY == minY && b.minZ == minZ && b.maxX == maxX && b.maxY == maxY && b.maxZ == maxZ;
    }

    @Override
    public int hashCode() { return java.util.Objects.hash(minX, minY, minZ, maxX, maxY, maxZ); }

    @Override
    public String toString() { return "BoundingBox[" + minX + ", " + minY + ", " + minZ + " -> " + maxX + ", " + maxY + ", " + maxZ + "]"; }
}
