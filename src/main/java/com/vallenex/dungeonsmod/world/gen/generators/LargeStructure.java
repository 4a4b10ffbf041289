/*
 * Keeps a structure's chosen position and bounding box and saves both, per structure, in
 * WorldCustomData.dungeonData under "BlockPos" and "MasterBB". BlockPos.ZERO is the "not placed"
 * value both at construction and when the saved tag has no position.
 */
package com.vallenex.dungeonsmod.world.gen.generators;

import com.vallenex.dungeonsmod.world.storage.WorldCustomData;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.levelgen.structure.BoundingBox;

public abstract class LargeStructure extends WorldGenStructure {
    public BlockPos dungeonPos;
    public BoundingBox box;
    public LargeStructure(String name) {
        super(name);
        dungeonPos = BlockPos.ZERO;
        box = BoundingBox.fromCorners(BlockPos.ZERO, BlockPos.ZERO);
    }

    protected void readDungeonData(Level level) {
        WorldCustomData worldData = WorldCustomData.get(level);
        CompoundTag tag = worldData.dungeonData.snapshot(this);
        readNBT(tag);
    }

    protected void writeDungeonData(Level level) {
        WorldCustomData worldData = WorldCustomData.get(level);
        // The fields are written into the structure's snapshot, which is then put back, so
        // dungeonPos and box must be set before this call.
        CompoundTag tag = worldData.dungeonData.snapshot(this);
        writeNBT(tag);
        worldData.dungeonData.put(this, tag);
    }

    public void writeNBT(CompoundTag nbt) {
        nbt.store("MasterBB", BoundingBox.CODEC, box);

        nbt.putLong("BlockPos", dungeonPos.asLong());
    }

    public void readNBT(CompoundTag nbt) {
        // A missing "BlockPos" gives 0L, which BlockPos.of unpacks to (0, 0, 0), bringing back the
        // ZERO value that callers test for.
        dungeonPos = BlockPos.of(nbt.getLong("BlockPos").orElse(0L));
        // If "MasterBB" is absent or fails to decode, the current box is left as it was.
        nbt.read("MasterBB", BoundingBox.CODEC).ifPresent(b -> box = b);
    }
}
