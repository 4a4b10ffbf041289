/* Stand-in for Minecraft's LevelChunk (host API, not the mod): a loaded chunk; its blocks live in the level's block map. */
package net.minecraft.world.level.chunk;

import java.util.LinkedHashMap;
import java.util.Map;
import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.block.entity.BlockEntity;

public class LevelChunk extends ChunkAccess {
    private final ServerLevel level;

    public LevelChunk(ServerLevel level, ChunkPos pos) {
        super(pos);
        this.level = level;
    }

    /** The level's block entities whose position lies in this chunk's column. */
    public Map<BlockPos, BlockEntity> getBlockEntities() {
        Map<BlockPos, BlockEntity> inside = new LinkedHashMap<>();
        for (BlockEntity entity : level.blockEntities())
            if (ChunkPos.containing(entity.getBlockPos()).equals(chunkPos)) inside.put(entity.getBlockPos(), entity);
        return inside;
    }
}
