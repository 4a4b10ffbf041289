/*
 * Defines the desert dungeon, Dungeon1, which returns 40 from getYStartBlockPos and supplies its
 * own written book. After a template is placed, handleMetadata walks its data markers and turns
 * each to air. A "chest" marker makes the chest beneath it a desert pyramid loot chest, and a
 * "spawn_deserted" marker spawns a Deserted boss in its place.
 */
package com.vallenex.dungeonsmod.world.gen.generators;

import com.vallenex.dungeonsmod.entity.boss.EntityDeserted;
import com.vallenex.dungeonsmod.util.WrittenBooks;

import java.util.ArrayList;
import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.biome.Biomes;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.ChestBlockEntity;
import net.minecraft.world.level.levelgen.structure.templatesystem.StructureTemplate;
import net.minecraft.world.level.storage.loot.BuiltInLootTables;

public class Dungeon1 extends DungeonBase {

    public Dungeon1() {
        super("Dungeon1");
        ArrayList<ResourceKey<Biome>> biomes = new ArrayList<>();
        biomes.add(Biomes.DESERT);
        // Assigns the inherited allowedBiomes field a one-entry list holding only the desert.
        this.allowedBiomes = biomes;
    }

    @Override
    public ItemStack getDungeonBook() {
        return WrittenBooks.getWrittenBook1();
    }

    @Override
    public int getYStartBlockPos() {
        return 40;
    }

    @Override
    public void handleMetadata(Level world, StructureTemplate template, BlockPos blockPos) {
        // Spawning and loot setup need a ServerLevel, so any other Level makes the method throw
        // instead of skipping the markers.
        if (world instanceof ServerLevel serverWorld) {
            Map<BlockPos, String> dataBlocks = getDataBlocks(template, blockPos);
            for (Map.Entry<BlockPos, String> entry : dataBlocks.entrySet()) {
                if ("chest".equals(entry.getValue())) {
                    // Flag 3 updates neighbours and sends the change to clients. The marker sits
                    // one block above its chest, hence below().
                    serverWorld.setBlock(entry.getKey(), Blocks.AIR.defaultBlockState(), 3);
                    BlockEntity tileEntity = serverWorld.getBlockEntity(entry.getKey().below());
                    if (tileEntity instanceof ChestBlockEntity chest) {
                        chest.setLootTable(BuiltInLootTables.DESERT_PYRAMID);
                        // A fresh seed per chest makes each one roll its loot independently.
                        chest.setLootTableSeed(serverWorld.getRandom().nextLong());
                    }
                }
                if ("spawn_deserted".equals(entry.getValue())) {
                    serverWorld.setBlock(entry.getKey(), Blocks.AIR.defaultBlockState(), 3);

                    BlockPos pos = entry.getKey();
                    EntityDeserted entity = new EntityDeserted(serverWorld);
                    // The boss is placed at the marker's block corner with yaw and pitch 0, after
                    // the marker has been turned to air.
                    entity.snapTo(pos.getX(), pos.getY(), pos.getZ(), 0.0F, 0.0F);
                    serverWorld.addFreshEntity(entity);
                }
            }
        } else {
            throw new IllegalArgumentException("Dungeon metadata requires a server world");
        }
    }
}
