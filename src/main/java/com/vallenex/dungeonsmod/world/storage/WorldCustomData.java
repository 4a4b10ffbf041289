/*
 * Keeps each dungeon's saved state in one compound tag keyed by structure name, held in the
 * overworld's data storage so every dimension shares it. The codec reads and writes that tag under
 * the field Dungeons and copies it in both directions. DungeonData hands out and takes in copies
 * and marks the data dirty on every change.
 */
package com.vallenex.dungeonsmod.world.storage;

import com.vallenex.dungeonsmod.world.gen.generators.DungeonBase;
import com.vallenex.dungeonsmod.world.gen.generators.LargeStructure;
import com.mojang.serialization.Codec;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.Identifier;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.saveddata.SavedData;
import net.minecraft.world.level.saveddata.SavedDataType;

public final class WorldCustomData extends SavedData
{
    public static final Codec<WorldCustomData> CODEC = CompoundTag.CODEC.fieldOf("Dungeons").codec()
            .xmap(WorldCustomData::fromTag, data -> data.dungeonData.records.copy());
    public static final SavedDataType<WorldCustomData> TYPE = new SavedDataType<>(
            Identifier.fromNamespaceAndPath("dungeonsmod", "world_state"),
            WorldCustomData::new, CODEC, null);
    public final DungeonData dungeonData = new DungeonData();

    private static WorldCustomData fromTag(CompoundTag tag) {
        WorldCustomData data = new WorldCustomData();
        data.dungeonData.records = tag.copy();
        return data;
    }

    /**
     * Any ServerLevel resolves to the overworld's instance, which is created empty on first use;
     * any other level throws.
     */
    public static WorldCustomData get(Level world)
    {
        if (world instanceof ServerLevel serverLevel) {
            return serverLevel.getServer().overworld().getDataStorage().computeIfAbsent(TYPE);
        }
        throw new IllegalArgumentException("Dungeon saved data requires the actual server level");
    }

    public final class DungeonData
    {
        private CompoundTag records = new CompoundTag();

        public DungeonData()
        {
        }

        /**
         * A structure with no entry gets a new empty tag, and the copy keeps caller edits out of
         * storage until put.
         */
        public CompoundTag snapshot(LargeStructure dungeon) {
            return records.getCompound(dungeon.structureName).orElseGet(CompoundTag::new).copy();
        }

        public void put(LargeStructure dungeon, CompoundTag state)
        {
            records.put(dungeon.structureName, state.copy());
            WorldCustomData.this.setDirty();
        }

        /**
         * Clears an existing entry to an empty tag but never adds one, so an unknown name leaves
         * the data unchanged and not dirty.
         */
        public void resetData(DungeonBase dungeon)
        {
            if (!records.contains(dungeon.structureName)) {
                return;
            }
            records.put(dungeon.structureName, new CompoundTag());
            WorldCustomData.this.setDirty();
        }
    }
}
