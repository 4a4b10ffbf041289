/* Stand-in for Minecraft's Pose (host API, not the mod): the body pose an entity's dimensions are asked for. */
package net.minecraft.world.entity;

public enum Pose {
    STANDING, CROUCHING
}
