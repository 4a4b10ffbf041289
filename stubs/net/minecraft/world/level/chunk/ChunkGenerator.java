/* Stand-in for Minecraft's ChunkGenerator (host API, not the mod): biomes from its biome source, surface heights from the level's own blocks. */
package net.minecraft.world.level.chunk;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.biome.BiomeSource;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.level.levelgen.RandomState;

public class ChunkGenerator {
    private final BiomeSource biomeSource;

    public ChunkGenerator(BiomeSource biomeSource) {
        this.biomeSource = biomeSource;
    }

    public BiomeSource getBiomeSource() {
        return biomeSource;
    }

    /** Y of the highest block in the column that the height type counts, or minY - 1 when none does. */
    public int getFirstOccupiedHeight(int x, int z, Heightmap.Types type, Level level, RandomState randomState) {
        for (int y = level.getMaxY(); y >= level.getMinY(); y--)
            if (type.isOpaque().test(level.getBlockState(new BlockPos(x, y, z)))) return y;
        return level.getMinY() - 1;
    }
}
