/* Stand-in for Minecraft's ChunkMap (host API, not the mod): which chunks are loaded this session, and the saved record of every chunk ever generated. */
package net.minecraft.server.level;

import com.mojang.serialization.Codec;
import java.util.HashMap;
import java.util.Map;
import java.util.Optional;
import java.util.concurrent.CompletableFuture;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.Identifier;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.chunk.LevelChunk;
import net.minecraft.world.level.chunk.status.ChunkStatus;
import net.minecraft.world.level.saveddata.SavedData;
import net.minecraft.world.level.saveddata.SavedDataType;
import net.minecraftforge.event.level.ChunkEvent;

public class ChunkMap {
    private final ServerLevel level;
    private final Map<Long, LevelChunk> loaded = new HashMap<>();

    ChunkMap(ServerLevel level) {
        this.level = level;
    }

    /** FULL for a chunk loaded this session, null for one that is not loaded. */
    public ChunkStatus getLatestStatus(long pos) {
        return loaded.containsKey(pos) ? ChunkStatus.FULL : null;
    }

    /** The chunk's saved record ("xPos", "zPos", "Status"), or empty if it was never generated. */
    public CompletableFuture<Optional<CompoundTag>> read(ChunkPos pos) {
        return CompletableFuture.completedFuture(saved().chunks.getCompound(Long.toString(pos.pack())).map(CompoundTag::copy));
    }

    LevelChunk getChunkNow(long pos) {
        return loaded.get(pos);
    }

    /**
     * Loads the chunk: a chunk with no saved record is generated now and recorded in the level's
     * saved data, so a later server on the same world reads it back. Posts ChunkEvent.Load, new
     * when it was generated now.
     */
    LevelChunk load(ChunkPos pos) {
        LevelChunk chunk = new LevelChunk(level, pos);
        loaded.put(pos.pack(), chunk);
        SavedChunks saved = saved();
        boolean fresh = !saved.chunks.contains(Long.toString(pos.pack()));
        if (fresh) {
            CompoundTag record = new CompoundTag();
            record.putInt("xPos", pos.x());
            record.putInt("zPos", pos.z());
            record.putString("Status", ChunkStatus.FULL.toString());
            saved.chunks.put(Long.toString(pos.pack()), record);
            saved.setDirty();
        }
        ChunkEvent.Load.BUS.post(new ChunkEvent.Load(level, chunk, fresh));
        return chunk;
    }

    private SavedChunks saved() {
        return level.getDataStorage().computeIfAbsent(SavedChunks.TYPE);
    }

    /** The level's chunk records, kept in its data storage beside the other saved data. */
    private static final class SavedChunks extends SavedData {
        static final Codec<SavedChunks> CODEC = CompoundTag.CODEC.fieldOf("Chunks").codec().xmap(SavedChunks::new, data -> data.chunks.copy());
        static final SavedDataType<SavedChunks> TYPE = new SavedDataType<>(Identifier.withDefaultNamespace("chunks"), SavedChunks::new, CODEC, null);
        final CompoundTag chunks;

        SavedChunks() {
            this(new CompoundTag());
        }

        SavedChunks(CompoundTag chunks) {
            this.chunks = chunks.copy();
        }
    }
}
