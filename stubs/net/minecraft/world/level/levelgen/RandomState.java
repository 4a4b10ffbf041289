/* Stand-in for Minecraft's RandomState (host API, not the mod): the generator's noise state; biomes and heights here need none, so it only stands for the level's state. */
package net.minecraft.world.level.levelgen;

public final class RandomState {
}
