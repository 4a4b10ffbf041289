/*
 * Runs the mod's dungeon generators for a chunk and offers a column height probe. In the overworld
 * only, generate passes one RandomSource and the chunk coordinates to five shared dungeon
 * instances in a fixed order, and each instance decides for itself what to place.
 * calculateGenerationHeight finds the highest block that is neither air nor one of the blocks the
 * caller lists as overridable.
 */
package com.vallenex.dungeonsmod.world.gen;

import com.vallenex.dungeonsmod.world.gen.generators.Dungeon1;
import com.vallenex.dungeonsmod.world.gen.generators.Dungeon2;
import com.vallenex.dungeonsmod.world.gen.generators.Dungeon3;
import com.vallenex.dungeonsmod.world.gen.generators.Dungeon4;
import com.vallenex.dungeonsmod.world.gen.generators.Dungeon5;
import com.vallenex.dungeonsmod.world.gen.generators.WorldGenStructure;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;

public class WorldGenCustomStructures {

    public static final Dungeon1 THE_HOUSE = new Dungeon1();
    public static final Dungeon2 THE_IRON_MINES = new Dungeon2();
    public static final Dungeon3 THE_SHIP = new Dungeon3();
    public static final Dungeon4 THE_CASTLE = new Dungeon4();
    public static final Dungeon5 THE_LAB = new Dungeon5();

    public void generate(RandomSource random, int chunkX, int chunkZ, Level world) {
        // All five share one RandomSource, so any draws made by earlier structures shift what the
        // later ones get.
        if (world.dimension() == Level.OVERWORLD) {
            generateStructure(THE_LAB, world, random, chunkX, chunkZ);
            generateStructure(THE_SHIP, world, random, chunkX, chunkZ);
            generateStructure(THE_HOUSE, world, random, chunkX, chunkZ);
            generateStructure(THE_IRON_MINES, world, random, chunkX, chunkZ);
            generateStructure(THE_CASTLE, world, random, chunkX, chunkZ);
        }
    }

    private void generateStructure(WorldGenStructure structure, Level world, RandomSource random, int chunkX, int chunkZ,
            Biome... allowedBiomes) {
        structure.generateStructure(world, random, chunkX, chunkZ);
    }


    public static int calculateGenerationHeight(Level world, int x, int z, Block... overridableBlocks) {
        // Starting one above getMaxY means the post-decrement in the loop test makes getMaxY the
        // first row examined.
        int y = world.getMaxY() + 1;
        boolean foundGround = false;

        List<Block> validBlocks = new ArrayList<>();
        validBlocks.add(Blocks.AIR);
        validBlocks.addAll(Arrays.asList(overridableBlocks));

        // Scan downwards until a block that is neither air nor one of the overridable blocks is found
        while (!foundGround && y-- > world.getMinY()) {
            Block block = world.getBlockState(new BlockPos(x, y, z)).getBlock();
            foundGround = true;
            for (Block validBlock : validBlocks) {
                if (block == validBlock) {
                    foundGround = false;
                    break;
                }
            }
        }
        return y;
    }
}
