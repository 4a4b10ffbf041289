/* Stand-in for Minecraft's Shapes (host API, not the mod): builds collision shapes from boxes. */
package net.minecraft.world.phys.shapes;

import net.minecraft.world.phys.AABB;

public final class Shapes {
    private Shapes() {
    }

    public static VoxelShape create(AABB box) { return new VoxelShape(box); }
}
