/* Stand-in for Minecraft's BiomeSource (host API, not the mod): the biome at each column, a function of block x and z that the example or a test sets. */
package net.minecraft.world.level.biome;

import java.util.function.BiFunction;
import net.minecraft.core.Holder;
import net.minecraft.world.level.levelgen.RandomState;

public class BiomeSource {
    private BiFunction<Integer, Integer, Holder<Biome>> biomes;

    public BiomeSource(BiFunction<Integer, Integer, Holder<Biome>> biomes) {
        this.biomes = biomes;
    }

    /** Replaces the biome map; biomes do not vary with height. */
    public void setBiomes(BiFunction<Integer, Integer, Holder<Biome>> biomes) {
        this.biomes = biomes;
    }

    /** The biome of the quart (4-block) cell, taken at its lowest block column. */
    public Holder<Biome> getNoiseBiome(int quartX, int quartY, int quartZ) {
        return biomes.apply(quartX << 2, quartZ << 2);
    }

    /** Reads the current biome map on every call. */
    public BiomeResolver createUncachedResolver(RandomState randomState) {
        return this::getNoiseBiome;
    }
}
