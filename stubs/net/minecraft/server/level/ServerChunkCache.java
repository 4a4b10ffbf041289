/* Stand-in for Minecraft's ServerChunkCache (host API, not the mod): a level's chunk source: loaded and saved chunks, the generator and its states. */
package net.minecraft.server.level;

import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.biome.BiomeSource;
import net.minecraft.world.level.biome.Biomes;
import net.minecraft.world.level.chunk.ChunkAccess;
import net.minecraft.world.level.chunk.ChunkGenerator;
import net.minecraft.world.level.chunk.ChunkGeneratorStructureState;
import net.minecraft.world.level.chunk.LevelChunk;
import net.minecraft.world.level.chunk.status.ChunkStatus;
import net.minecraft.world.level.levelgen.RandomState;

public class ServerChunkCache {
    public final ChunkMap chunkMap;
    private final ChunkGenerator generator;
    private final RandomState randomState = new RandomState();
    private final ChunkGeneratorStructureState generatorState = new ChunkGeneratorStructureState();

    /** Biomes are plains everywhere until the example or a test sets the generator's biome source. */
    public ServerChunkCache(ServerLevel level) {
        chunkMap = new ChunkMap(level);
        generator = new ChunkGenerator(new BiomeSource((x, z) -> level.registryAccess().getOrThrow(Biomes.PLAINS)));
    }

    public ChunkGenerator getGenerator() {
        return generator;
    }

    public RandomState randomState() {
        return randomState;
    }

    public ChunkGeneratorStructureState getGeneratorState() {
        return generatorState;
    }

    /** The chunk if it is loaded, else null; never loads. */
    public LevelChunk getChunkNow(int x, int z) {
        return chunkMap.getChunkNow(ChunkPos.pack(x, z));
    }

    /** The loaded chunk, or when load is true one loaded (or generated) now; chunks here are always full. */
    public ChunkAccess getChunk(int x, int z, ChunkStatus status, boolean load) {
        LevelChunk chunk = getChunkNow(x, z);
        return chunk != null || !load ? chunk : chunkMap.load(new ChunkPos(x, z));
    }
}
