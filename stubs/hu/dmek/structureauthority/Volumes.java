/* Stand-in for structureauthority's Volumes (outside library, not the mod): box arithmetic for structure volumes. */
package hu.dmek.structureauthority;

import net.minecraft.world.level.levelgen.structure.BoundingBox;

public final class Volumes {
    private Volumes() {
    }

    /** The box grown by n blocks on every side, up and down included. */
    public static BoundingBox pad(BoundingBox box, int n) {
        return new BoundingBox(box.minX() - n, box.minY() - n, box.minZ() - n, box.maxX() + n, box.maxY() + n, box.maxZ() + n);
    }
}
