/* Stand-in for Minecraft's EntityDimensions (host API, not the mod): an entity's width, height and eye height, and the box they make at a position. */
package net.minecraft.world.entity;

import net.minecraft.world.phys.AABB;

public record EntityDimensions(float width, float height, float eyeHeight) {
    /** Eye height defaults to 85% of the height. */
    public static EntityDimensions scalable(float width, float height) {
        return new EntityDimensions(width, height, height * 0.85F);
    }

    public EntityDimensions withEyeHeight(float eyeHeight) {
        return new EntityDimensions(width, height, eyeHeight);
    }

    /** Box centred on x and z, rising from y. */
    public AABB makeBoundingBox(double x, double y, double z) {
        double w = width / 2.0D;
        return new AABB(x - w, y, z - w, x + w, y + height, z + w);
    }
}
