/*
 * Defines the plains dungeon, Dungeon2, which returns 26 from getYStartBlockPos and supplies its
 * own written book. handleMetadata accepts only a ServerLevel and clears each data marker it
 * recognises. A "chest" marker fills the chest just below it with abandoned mineshaft loot, and a
 * "spawn_ironslime" marker puts an Iron Slime boss at the marker's spot.
 */
package com.vallenex.dungeonsmod.world.gen.generators;

import com.vallenex.dungeonsmod.entity.boss.EntityIronSlime;
import com.vallenex.dungeonsmod.util.WrittenBooks;

import java.util.ArrayList;
import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.EntitySpawnReason;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.biome.Biomes;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.ChestBlockEntity;
import net.minecraft.world.level.levelgen.structure.templatesystem.StructureTemplate;
import net.minecraft.world.level.storage.loot.BuiltInLootTables;

public class Dungeon2 extends DungeonBase {

    public Dungeon2() {
        super("Dungeon2");
        ArrayList<ResourceKey<Biome>> biomes = new ArrayList<>();
        biomes.add(Biomes.PLAINS);
        // Plains is the only biome listed in the inherited allowedBiomes.
        this.allowedBiomes = biomes;
    }

    @Override
    public ItemStack getDungeonBook() {
        return WrittenBooks.getWrittenBook2();
    }

    @Override
    public int getYStartBlockPos() {
        return 26;
    }

    @Override
    public void handleMetadata(Level world, StructureTemplate template, BlockPos blockPos) {
        if (world instanceof ServerLevel serverWorld) {
            Map<BlockPos, String> dataBlocks = getDataBlocks(template, blockPos);
            // These are two independent ifs rather than else-if. A marker holds one tag, so at
            // most one branch runs per entry, and markers with unknown tags are left untouched in
            // the world.
            for (Map.Entry<BlockPos, String> entry : dataBlocks.entrySet()) {
                if ("chest".equals(entry.getValue())) {
                    serverWorld.setBlock(entry.getKey(), Blocks.AIR.defaultBlockState(), 3);
                    // The chest is expected directly under the marker. Anything else there is
                    // passed over by the instanceof check.
                    BlockEntity tileEntity = serverWorld.getBlockEntity(entry.getKey().below());
                    if (tileEntity instanceof ChestBlockEntity chest) {
                        chest.setLootTable(BuiltInLootTables.ABANDONED_MINESHAFT);
                        chest.setLootTableSeed(serverWorld.getRandom().nextLong());
                    }
                }
                if ("spawn_ironslime".equals(entry.getValue())) {
                    serverWorld.setBlock(entry.getKey(), Blocks.AIR.defaultBlockState(), 3);

                    BlockPos pos = entry.getKey();
                    EntityIronSlime entity = new EntityIronSlime(serverWorld);
                    entity.snapTo(pos.getX(), pos.getY(), pos.getZ(), 0.0F, 0.0F);
                    serverWorld.addFreshEntity(entity);
                    // finalizeSpawn runs after addFreshEntity, using the local difficulty at the
                    // marker and the STRUCTURE reason, so the entity applies its spawn-time setup.
                    // The null argument is the spawn group data.
                    entity.finalizeSpawn(serverWorld, serverWorld.getCurrentDifficultyAt(pos), EntitySpawnReason.STRUCTURE, null);
                }
            }
        } else {
            throw new IllegalArgumentException("Dungeon metadata requires a server world");
        }
    }
}
