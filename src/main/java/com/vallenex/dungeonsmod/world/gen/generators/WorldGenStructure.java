/*
 * Places dungeon structures and reads their templates, and works only on a server world.
 * findBiomePos spirals outward through chunks from a start position. It looks for a chunk that has
 * never been loaded or saved, whose center biome and a surrounding 81-block square of biomes are
 * all in allowedBiomes. generateStructure takes a start from the subclass's shouldStartAt and
 * passes it to generate, which hands placement to ProtectedDungeonPlacement. getDataBlocks and
 * setBoundingBoxFromTemplate read a template through the shared settings.
 */
package com.vallenex.dungeonsmod.world.gen.generators;

import com.vallenex.dungeonsmod.DungeonsMod;
import com.vallenex.dungeonsmod.util.interfaces.IStructure;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.Holder;
import net.minecraft.core.Vec3i;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.biome.BiomeResolver;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.Mirror;
import net.minecraft.world.level.block.Rotation;
import net.minecraft.world.level.levelgen.structure.BoundingBox;
import net.minecraft.world.level.levelgen.structure.templatesystem.StructureTemplate;

public abstract class WorldGenStructure implements IStructure
{
    public String structureName;
    /**
     * Stays null until a subclass fills it, and every biome check streams it, so findBiomePos
     * throws NullPointerException while it is unset.
     */
    public List<ResourceKey<Biome>> allowedBiomes = null;

    public WorldGenStructure(String structureName)
    {
        this.structureName = structureName;
    }

    /**
     * Any world that is not a ServerLevel, and any owner that is not a DungeonBase, throws instead
     * of returning false, so false can come only from requestAt.
     */
    public boolean generate(Level worldIn, RandomSource random, BlockPos position) {
        if (!(worldIn instanceof ServerLevel serverLevel)) {
            throw new IllegalArgumentException("Dungeon placement requires a server world");
        }
        if (this instanceof DungeonBase dungeonBase) {
            return ProtectedDungeonPlacement.requestAt(dungeonBase, serverLevel, position);
        }
        throw new IllegalStateException("Unreviewed dungeon owner");
    }

    /**
     * Maps each structure block whose NBT mode is DATA to its metadata string, or to an empty
     * string when metadata is absent; blocks without NBT or in another mode are skipped. The
     * LinkedHashMap keeps the order that filterBlocks returned.
     */
    protected Map<BlockPos, String> getDataBlocks(StructureTemplate template, BlockPos pos)
    {
        Map<BlockPos, String> map = new LinkedHashMap<>();
        List<StructureTemplate.StructureBlockInfo> blocks = template.filterBlocks(pos, settings, Blocks.STRUCTURE_BLOCK);

        for (StructureTemplate.StructureBlockInfo blockInfo : blocks)
        {
            if (blockInfo.nbt() != null)
            {
                String mode = blockInfo.nbt().getString("mode").orElse("");
                if ("DATA".equals(mode))
                {
                    map.put(blockInfo.pos(), blockInfo.nbt().getString("metadata").orElse(""));
                }
            }
        }

        return map;
    }

    /**
     * A chunk counts as generated when the chunk map holds a status for it or saved data for it
     * exists; join blocks the caller until the stored chunk has been read.
     */
    protected static boolean isChunkGenerated(Level worldIn, int chunkX, int chunkZ)
    {
        if (!(worldIn instanceof ServerLevel serverLevel)) {
            throw new IllegalArgumentException("Dungeon lookup requires a server world");
        }
        return serverLevel.getChunkSource().chunkMap.getLatestStatus(ChunkPos.pack(chunkX, chunkZ)) != null
                || serverLevel.getChunkSource().chunkMap.read(new ChunkPos(chunkX, chunkZ)).join().isPresent();
    }

    private boolean isAllowed(Holder<Biome> biome) {
        return allowedBiomes.stream().anyMatch(biome::is);
    }

    /**
     * Samples biomes at quart height 20 over a square reaching 40 blocks each side and fails on
     * the first disallowed one. Since + binds tighter than >>, startX + sizeX >> 2 means
     * (startX + sizeX) >> 2: for x = 8, startX is -32 and the columns run from -8 to 12, which is
     * 21 per axis.
     */
    private boolean areBiomesViable(BiomeResolver generation, int x, int z)
    {
        int startX = x - 10 * 4;
        int startZ = z - 10 * 4;
        int sizeX = 10 * 4 * 2;
        int sizeZ = 10 * 4 * 2;

        for (int quartX = startX >> 2; quartX <= startX + sizeX >> 2; ++quartX)
        {
            for (int quartZ = startZ >> 2; quartZ <= startZ + sizeZ >> 2; ++quartZ)
            {
                Holder<Biome> biome = generation.getNoiseBiome(quartX, 20, quartZ);

                if (!isAllowed(biome))
                {
                    return false;
                }
            }
        }

        return true;
    }

    /**
     * Makes up to five spiral searches and returns the first accepted chunk's corner at y 20, or
     * BlockPos.ZERO when every try fails.
     */
    public BlockPos findBiomePos(Level worldIn, BlockPos chunkPos) {
        if (!(worldIn instanceof ServerLevel serverLevel)) {
            throw new IllegalArgumentException("Dungeon lookup requires a server world");
        }
        BiomeResolver generation = serverLevel.getChunkSource()
            .getGenerator()
            .getBiomeSource()
            .createUncachedResolver(serverLevel.getChunkSource().randomState());
        BlockPos result = BlockPos.ZERO;
        boolean foundPosition = false;
        int tries = 0;
        int triesUntilFailure = 5;

        while (!foundPosition && ++tries <= triesUntilFailure)
        {
            // This identity check works because result starts as the BlockPos.ZERO constant
            // itself.
            if (result == BlockPos.ZERO)
            {
                Direction dir = Direction.UP;
                int count = 0;
                int step = 5;
                // The stride in chunks per move is 1, 11, 21, 31 and 41 for tries one to five.
                int stepCount = 1 + (tries - 1) * 10;
                int multiplier = 1;
                // The spiral starts five chunks west and five chunks south of the chunk holding
                // chunkPos.
                int chunkX = (chunkPos.getX()>>4) - step * multiplier;
                int chunkZ = (chunkPos.getZ()>>4) + step * multiplier;
                int maxCount = 1 * multiplier + step * 2 * multiplier;

                // Probes at most 999 positions per try; setting probesLeft to 0 on success ends the
                // loop at the next decrement check.
                for (int probesLeft = 1000; --probesLeft > 0;)
                {
                    if (dir == Direction.NORTH)
                    {
                        chunkZ -= stepCount;
                    }
                    else if (dir == Direction.EAST)
                    {
                        chunkX += stepCount;
                    }
                    else if (dir == Direction.SOUTH)
                    {
                        chunkZ += stepCount;
                    }
                    else if (dir == Direction.WEST)
                    {
                        chunkX -= stepCount;
                    }

                    BlockPos pos = new BlockPos((chunkX << 4) + 8, 80, (chunkZ << 4) + 8);
                    count += stepCount;
                    boolean isGenerated = isChunkGenerated(worldIn, pos.getX() >> 4, pos.getZ() >> 4);
                    Holder<Biome> biome = generation.getNoiseBiome(pos.getX() >> 2, pos.getY() >> 2, pos.getZ() >> 2);
                    // A candidate is accepted only if its center biome is allowed, its chunk has
                    // not been generated, and the whole surrounding square passes.
                    if (isAllowed(biome))
                    {
                        if (!isGenerated)
                        {
                            if (areBiomesViable(generation, pos.getX(), pos.getZ()))
                            {
                                DungeonsMod.logger.info("Coal 2>> /tp {} {} {}", pos.getX(), pos.getY(), pos.getZ());
                                result = new BlockPos(chunkX << 4, 20, chunkZ << 4);
                                probesLeft = 0;
                            }
                        }
                    }

                    // The opening UP leg never moves, so with stride 1 the start is probed eleven
                    // times before heading north. Every east and west leg adds one stride to the
                    // side length, which gives an outward square spiral of 11, 11, 12, 12, 13
                    // moves.
                    if (count >= maxCount)
                    {
                        if (dir == Direction.UP)
                        {
                            dir = Direction.NORTH;
                        }
                        else
                        {
                            if (dir == Direction.EAST || dir == Direction.WEST)
                            {
                                maxCount += stepCount;
                            }

                            dir = dir.getClockWise();
                        }

                        count = 0;
                    }

                    // On the last try the stride follows the loop counter, so moves start at 999
                    // chunks and shrink by one per probe.
                    if (tries >= triesUntilFailure)
                    {
                        stepCount = probesLeft;
                    }
                }
            }

            if (!result.equals(BlockPos.ZERO))
            {
                foundPosition = true;
                continue;
            }

            foundPosition = false;
        }

        return result;
    }

    /**
     * Sizes the box from the already rotated template. Rotation shifts it toward the side the
     * rotated blocks extend, mirroring shifts it again, and then it is moved to position. For size
     * 5, 3, 7 with CLOCKWISE_90, x spans 0 to 5 and then -5 to 0.
     */
    private BoundingBox setBoundingBoxFromTemplate(StructureTemplate template, BlockPos position)
    {
        Rotation rotation = this.settings.getRotation();
        Vec3i size = template.getSize(rotation);
        Mirror mirror = this.settings.getMirror();
        BoundingBox box = new BoundingBox(0, 0, 0, size.getX(), size.getY() - 1, size.getZ());
        switch (rotation)
        {
            case NONE:
            default:
                break;

            case CLOCKWISE_90:
                box.move(-size.getX(), 0, 0);
                break;

            case COUNTERCLOCKWISE_90:
                box.move(0, 0, -size.getZ());
                break;

            case CLOCKWISE_180:
                box.move(-size.getX(), 0, -size.getZ());
        }

        switch (mirror)
        {
            case FRONT_BACK:
                // With no rotation the box shifts sizeX blocks west, with CLOCKWISE_180 it shifts
                // sizeX east, and with a quarter turn it shifts sizeZ along the rotated west.
                BlockPos frontBackShift = rotation == Rotation.COUNTERCLOCKWISE_90 || rotation == Rotation.CLOCKWISE_90 ? BlockPos.ZERO.relative(rotation.rotate(Direction.WEST), size.getZ()) : (rotation == Rotation.CLOCKWISE_180 ? BlockPos.ZERO.relative(Direction.EAST, size.getX()) : BlockPos.ZERO.relative(Direction.WEST, size.getX()));
                box.move(frontBackShift.getX(), 0, frontBackShift.getZ());
                break;

            case LEFT_RIGHT:
                BlockPos leftRightShift = rotation == Rotation.COUNTERCLOCKWISE_90 || rotation == Rotation.CLOCKWISE_90 ? BlockPos.ZERO.relative(rotation.rotate(Direction.NORTH), size.getX()) : (rotation == Rotation.CLOCKWISE_180 ? BlockPos.ZERO.relative(Direction.SOUTH, size.getZ()) : BlockPos.ZERO.relative(Direction.NORTH, size.getZ()));
                box.move(leftRightShift.getX(), 0, leftRightShift.getZ());
            case NONE:
            default:
        }

        box.move(position.getX(), position.getY(), position.getZ());
        return box;
    }

    public void generateStructure(Level worldIn, RandomSource random, int chunkX, int chunkZ)
    {
        BlockPos position = shouldStartAt(worldIn, random, chunkX, chunkZ);
        // This compares by identity, so shouldStartAt must return the BlockPos.ZERO constant
        // itself to skip placement.
        if (position != BlockPos.ZERO)
        {
            generate(worldIn, random, position);
        }
    }

    public void notifyAllBlocksAdequately(Level world, StructureTemplate template, BlockPos position)
    {
        this.setBoundingBoxFromTemplate(template, position);
    }

    public abstract BlockPos shouldStartAt(Level world, RandomSource random, int chunkX, int chunkZ);

    public abstract BlockPos findStructurePos(Level world, BlockPos pos);

    public abstract void handleMetadata(Level world, StructureTemplate template, BlockPos position);
}
