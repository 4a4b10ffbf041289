/* Stand-in for Minecraft's BiomeResolver (host API, not the mod): the biome at a quart (4-block) position. */
package net.minecraft.world.level.biome;

import net.minecraft.core.Holder;

@FunctionalInterface
public interface BiomeResolver {
    Holder<Biome> getNoiseBiome(int quartX, int quartY, int quartZ);
}
