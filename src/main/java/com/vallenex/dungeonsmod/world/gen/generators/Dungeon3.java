/*
 * Defines the deep-ocean dungeon, Dungeon3, which returns 62 from getYStartBlockPos and supplies
 * its own written book. On a ServerLevel, handleMetadata uses each data marker as an anchor with a
 * fixed offset. A dispenser two blocks below a "dispenser" marker gets jungle temple dispenser
 * loot, and a chest three blocks below a "chest" marker gets abandoned mineshaft loot. A Kraken
 * boss is spawned twenty blocks above a "boss" marker.
 */
package com.vallenex.dungeonsmod.world.gen.generators;

import com.vallenex.dungeonsmod.entity.boss.EntityKraken;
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
import net.minecraft.world.level.block.entity.DispenserBlockEntity;
import net.minecraft.world.level.levelgen.structure.templatesystem.StructureTemplate;
import net.minecraft.world.level.storage.loot.BuiltInLootTables;

public class Dungeon3 extends DungeonBase {

    public Dungeon3() {
        super("Dungeon3");
        ArrayList<ResourceKey<Biome>> biomes = new ArrayList<>();
        biomes.add(Biomes.DEEP_OCEAN);
        this.allowedBiomes = biomes;
    }

    @Override
    public ItemStack getDungeonBook() {
        return WrittenBooks.getWrittenBook3();
    }

    @Override
    public int getYStartBlockPos() {
        return 62;
    }

    @Override
    public void handleMetadata(Level world, StructureTemplate template, BlockPos blockPos) {
        if (world instanceof ServerLevel serverWorld) {
            Map<BlockPos, String> dataBlocks = getDataBlocks(template, blockPos);
            for (Map.Entry<BlockPos, String> entry : dataBlocks.entrySet()) {
                if ("dispenser".equals(entry.getValue())) {
                    serverWorld.setBlock(entry.getKey(), Blocks.AIR.defaultBlockState(), 3);
                    // The marker is cleared first, then the block entity two below it is looked
                    // up. If that block entity is not a dispenser, nothing is set.
                    BlockEntity tileEntity = serverWorld.getBlockEntity(entry.getKey().below(2));
                    if (tileEntity instanceof DispenserBlockEntity dispenser) {
                        dispenser.setLootTable(BuiltInLootTables.JUNGLE_TEMPLE_DISPENSER);
                        // Each dispenser and chest gets its own seed from the world random, so
                        // their loot rolls differ.
                        dispenser.setLootTableSeed(serverWorld.getRandom().nextLong());
                    }
                }
                if ("chest".equals(entry.getValue())) {
                    serverWorld.setBlock(entry.getKey(), Blocks.AIR.defaultBlockState(), 3);
                    // Chests sit three blocks under their marker, one further down than
                    // dispensers, so this offset has to match the template layout.
                    BlockEntity tileEntity = serverWorld.getBlockEntity(entry.getKey().below(3));
                    if (tileEntity instanceof ChestBlockEntity chest) {
                        chest.setLootTable(BuiltInLootTables.ABANDONED_MINESHAFT);
                        chest.setLootTableSeed(serverWorld.getRandom().nextLong());
                    }
                }
                if ("boss".equals(entry.getValue())) {
                    serverWorld.setBlock(entry.getKey(), Blocks.AIR.defaultBlockState(), 3);

                    BlockPos pos = entry.getKey();
                    EntityKraken entity = new EntityKraken(serverWorld);
                    // For example, a marker at y 40 puts the Kraken at y 60, at the block corner
                    // in x and z.
                    entity.snapTo(pos.getX(), pos.getY() + 20.0F, pos.getZ(), 0.0F, 0.0F);
                    serverWorld.addFreshEntity(entity);
                }
            }
        } else {
            throw new IllegalArgumentException("Dungeon metadata requires a server world");
        }
    }
}
