/* Stand-in for Minecraft's HumanoidArm (host API, not the mod): which arm holds the main hand. */
package net.minecraft.world.entity;

public enum HumanoidArm {
    LEFT, RIGHT
}
