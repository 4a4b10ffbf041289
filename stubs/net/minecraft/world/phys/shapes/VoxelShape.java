/* Stand-in for Minecraft's VoxelShape (host API, not the mod): a collision shape, here a single box. */
package net.minecraft.world.phys.shapes;

import net.minecraft.world.phys.AABB;

public final class VoxelShape {
    private final AABB bounds;

    VoxelShape(AABB bounds) {
        this.bounds = bounds;
    }

    public AABB bounds() { return bounds; }
}
