/*
 * Gives every dungeon its shared biome filter, placement request and start position, leaving the
 * book and the start height offset to subclasses. shouldStartAt reloads the saved dungeonPos. It
 * returns a real position only for the chunk that contains it, and BlockPos.ZERO everywhere else
 * as a "do not start" value.
 */
package com.vallenex.dungeonsmod.world.gen.generators;

import com.vallenex.dungeonsmod.world.gen.WorldGenCustomStructures;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.core.Vec3i;
import net.minecraft.util.RandomSource;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.block.Blocks;

public abstract class DungeonBase extends LargeStructure {
    public DungeonBase(String name) {
        super(name);
    }

    public boolean isSuitableBiome(Holder<Biome> biome) {
        // An empty allowedBiomes list makes anyMatch false, so only a subclass override can then
        // accept a biome.
        return this.allowedBiomes.stream().anyMatch(biome::is);
    }

    @Override
    public BlockPos findStructurePos(Level level, BlockPos nearbyPos) {
        return ProtectedDungeonPlacement.request(this, level, nearbyPos);
    }

    @Override
    public BlockPos shouldStartAt(Level level, RandomSource rand, int chunkX, int chunkZ) {
        // The saved position is reread on every call, so a position stored since the last call is
        // seen at once.
        readDungeonData(level);

        if (dungeonPos.equals(BlockPos.ZERO)) {return BlockPos.ZERO;}
        // Comparing chunks means exactly one chunk sees the real position.
        if (!ChunkPos.containing(dungeonPos).equals(new ChunkPos(chunkX, chunkZ))) {return BlockPos.ZERO;}
        int x = dungeonPos.getX();
        int z = dungeonPos.getZ();
        int y = WorldGenCustomStructures.calculateGenerationHeight(level, x, z, Blocks.WATER);
        // The height comes from the surface found with water as the block argument, e.g. y 75 with
        // an offset of 40 gives 75 - 62 + 40 = 53.
        y = y - 62 + getYStartBlockPos();
        return new BlockPos(x, y, z);
    }

    private boolean isChunkInsideStructureBB(int chunkX, int chunkZ) {
        if (this.settings.getBoundingBox() != null) {
            // Because + binds tighter than <<, this is the chunk's last block column, e.g. chunkX
            // 2 gives (3 << 4) - 1 = 47.
            int lastX = (chunkX + 1 << 4) - 1;
            int lastZ = (chunkZ + 1 << 4) - 1;
            int minY = this.settings.getBoundingBox().minY();
            return this.settings.getBoundingBox().isInside(new Vec3i(lastX, minY, lastZ));
        } else {
            return false;
        }
    }

    public abstract ItemStack getDungeonBook();

    public abstract int getYStartBlockPos();
}
