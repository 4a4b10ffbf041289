/* Stand-in for Minecraft's Difficulty (host API, not the mod): the world difficulty levels. */
package net.minecraft.world;

public enum Difficulty {
    PEACEFUL,
    EASY,
    NORMAL,
    HARD
}
