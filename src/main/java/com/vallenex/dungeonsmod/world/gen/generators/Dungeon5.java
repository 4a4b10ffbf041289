/*
 * Sets up a dungeon for jungle and badlands biomes and fills in its placed template from data
 * markers. handleMetadata walks the labelled marker positions from getDataBlocks. Most branches
 * clear the marker and then act on the block one below: they fuel furnaces, hang item frames
 * holding a written book, spawn mobs, stock brewing stands and seed shulker box loot. The "lamp"
 * marker turns into a redstone block instead. The crawler branch rescans the whole map to give the
 * boss its heart positions. getRandomPotion supplies the brewing stand bottles and can return an
 * empty stack.
 */
package com.vallenex.dungeonsmod.world.gen.generators;

import com.vallenex.dungeonsmod.entity.boss.EntityCrawler;
import com.vallenex.dungeonsmod.entity.dungeons.dungeon5.EntityScientist;
import com.vallenex.dungeonsmod.entity.dungeons.dungeon5.EntitySlimewolf;
import com.vallenex.dungeonsmod.util.WrittenBooks;

import java.util.ArrayList;
import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.Holder;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.decoration.ItemFrame;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.alchemy.Potion;
import net.minecraft.world.item.alchemy.PotionContents;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.biome.Biomes;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BrewingStandBlockEntity;
import net.minecraft.world.level.block.entity.FurnaceBlockEntity;
import net.minecraft.world.level.block.entity.ShulkerBoxBlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.levelgen.structure.templatesystem.StructureTemplate;
import net.minecraft.world.level.storage.loot.BuiltInLootTables;

public class Dungeon5 extends DungeonBase {
    public Dungeon5() {
        super("Dungeon5");
        // DungeonBase.isSuitableBiome accepts only these two keys, since this class adds no tag
        // check.
        ArrayList<ResourceKey<Biome>> VALID_BIOMES = new ArrayList<>();
        VALID_BIOMES.add(Biomes.JUNGLE);
        VALID_BIOMES.add(Biomes.BADLANDS);
        this.allowedBiomes = VALID_BIOMES;
    }

    @Override
    public ItemStack getDungeonBook() {
        return WrittenBooks.getWrittenBook5();
    }

    @Override
    public int getYStartBlockPos() {
        // Used by DungeonBase.shouldStartAt as surface - 62 + 40, the same offset as Dungeon4.
        return 40;
    }

    @Override
    public void handleMetadata(Level level, StructureTemplate template, BlockPos pos) {

        // A non-server level is rejected before any marker is read.
        if (!(level instanceof ServerLevel serverLevel)) throw new IllegalArgumentException("Dungeon metadata requires a server world");

        Map<BlockPos, String> dataBlocks = getDataBlocks(template, pos);
        for (Map.Entry<BlockPos, String> entry : dataBlocks.entrySet()) {
            if ("furnace".equals(entry.getValue())) {
                BlockPos markerPos = entry.getKey();
                serverLevel.setBlock(entry.getKey(), Blocks.AIR.defaultBlockState(), 3);
                // Here the furnace sits one below the marker, whereas Dungeon4 looks two below.
                // Slot 1 receives 1 to 31 coal.
                BlockEntity blockEntity = serverLevel.getBlockEntity(markerPos.below());
                if (blockEntity instanceof FurnaceBlockEntity) {
                    ItemStack coalstack = new ItemStack(Items.COAL);
                    coalstack.setCount(serverLevel.getRandom().nextInt(31) + 1);
                    ((FurnaceBlockEntity) blockEntity).setItem(1, coalstack);
                }
            }
            if ("frame_pickaxe".equals(entry.getValue())) {
                BlockPos markerPos = entry.getKey();
                // The frame goes in the block below the marker and hangs on whichever horizontal
                // neighbour has a sturdy face that is not glass or obsidian.
                BlockPos framePos = markerPos.below(1);
                for (Direction direction : Direction.values()) {
                    BlockPos sideBlockPos = framePos.relative(direction.getOpposite());
                    BlockState sideBlockState = serverLevel.getBlockState(sideBlockPos);
                    Block sideBlock = sideBlockState.getBlock();
                    boolean isFaceFull = sideBlockState.isFaceSturdy(serverLevel, sideBlockPos, direction);
                    // There is no break, so each side that qualifies gets its own frame, and the
                    // marker is set to obsidian rather than air each time.
                    if ((!sideBlock.equals(Blocks.GLASS)) && (!sideBlock.equals(Blocks.OBSIDIAN)) && isFaceFull && direction.getAxis().isHorizontal()) {
                        serverLevel.setBlock(entry.getKey(), Blocks.OBSIDIAN.defaultBlockState(), 3);
                        ItemFrame frame = new ItemFrame(serverLevel, framePos, direction);
                        // Every frame gets a fresh copy of written book 7 from WrittenBooks,
                        // whatever the marker's label says.
                        frame.setItem(WrittenBooks.getWrittenBook7());
                        serverLevel.addFreshEntity(frame);
                    }
                }
            }

            // The scientist and slimewolf are centred on the marker block and added without a
            // finalizeSpawn call.
            if ("spawn_scientist".equals(entry.getValue())) {
                serverLevel.setBlock(entry.getKey(), Blocks.AIR.defaultBlockState(), 3);
                BlockPos markerPos = entry.getKey();
                EntityScientist scientist = new EntityScientist(serverLevel);
                scientist.snapTo(markerPos.getX() + 0.5f, markerPos.getY(), markerPos.getZ() + 0.5f, 0f, 0f);
                serverLevel.addFreshEntity(scientist);
            }
            if ("spawn_slimewolf".equals(entry.getValue())) {
                serverLevel.setBlock(entry.getKey(), Blocks.AIR.defaultBlockState(), 3);
                BlockPos markerPos = entry.getKey();
                EntitySlimewolf slimewolf = new EntitySlimewolf(serverLevel);
                slimewolf.snapTo(markerPos.getX() + 0.5f, markerPos.getY(), markerPos.getZ() + 0.5f, 0f, 0f);
                serverLevel.addFreshEntity(slimewolf);
            }

            if ("brew".equals(entry.getValue())) {
                BlockPos markerPos = entry.getKey();
                serverLevel.setBlock(entry.getKey(), Blocks.AIR.defaultBlockState(), 3);
                // Slots 0 to 2 are the stand's three bottle slots. Each gets its own
                // getRandomPotion roll, so on average three quarters of them stay empty.
                BlockEntity blockEntity = serverLevel.getBlockEntity(markerPos.below());
                if (blockEntity instanceof BrewingStandBlockEntity) {
                    ((BrewingStandBlockEntity) blockEntity).setItem(0, getRandomPotion(serverLevel));
                    ((BrewingStandBlockEntity) blockEntity).setItem(1, getRandomPotion(serverLevel));
                    ((BrewingStandBlockEntity) blockEntity).setItem(2, getRandomPotion(serverLevel));
                }
            }
            if ("lamp".equals(entry.getValue())) {
                // This is the one marker replaced in place by a block other than air, and no
                // neighbour is inspected.
                serverLevel.setBlock(entry.getKey(), Blocks.REDSTONE_BLOCK.defaultBlockState(), 3);
            }
            if ("shulker".equals(entry.getValue())) {
                BlockPos markerPos = entry.getKey();
                serverLevel.setBlock(entry.getKey(), Blocks.AIR.defaultBlockState(), 3);
                // Shulker boxes are looked for both below and above the marker. Each one found is
                // seeded on its own, so two boxes get different seeds.
                BlockEntity blockEntity = serverLevel.getBlockEntity(markerPos.below(1));
                if (blockEntity instanceof ShulkerBoxBlockEntity) {
                    ((ShulkerBoxBlockEntity)blockEntity).setLootTable(BuiltInLootTables.DESERT_PYRAMID);
                    ((ShulkerBoxBlockEntity)blockEntity).setLootTableSeed(serverLevel.getRandom().nextLong());
                }
                BlockEntity blockEntityAbove = serverLevel.getBlockEntity(markerPos.above(1));
                if (blockEntityAbove instanceof ShulkerBoxBlockEntity) {
                    ((ShulkerBoxBlockEntity)blockEntityAbove).setLootTable(BuiltInLootTables.DESERT_PYRAMID);
                    ((ShulkerBoxBlockEntity)blockEntityAbove).setLootTableSeed(serverLevel.getRandom().nextLong());
                }
            }

            if ("crawler".equals(entry.getValue())) {
                serverLevel.setBlock(entry.getKey(), Blocks.AIR.defaultBlockState(), 3);
                BlockPos markerPos = entry.getKey();
                EntityCrawler crawler = new EntityCrawler(serverLevel);
                // The crawler uses the marker's corner coordinates, with no +0.5 and no
                // finalizeSpawn.
                crawler.snapTo(markerPos.getX(), markerPos.getY(), markerPos.getZ(), 0f, 0f);
                serverLevel.addFreshEntity(crawler);

                // Heart markers count only when a crawler marker exists. "heart" records the block
                // one below its marker and "heart2" the block two below, after both are cleared to
                // air.
                for (Map.Entry<BlockPos, String> otherEntry : dataBlocks.entrySet()) {
                    if ("heart".equals(otherEntry.getValue())) {
                        serverLevel.setBlock(otherEntry.getKey(), Blocks.AIR.defaultBlockState(), 3);
                        crawler.HEART_PLACES.add(otherEntry.getKey().below());
                    }
                    if ("heart2".equals(otherEntry.getValue())) {
                        serverLevel.setBlock(otherEntry.getKey(), Blocks.AIR.defaultBlockState(), 3);
                        crawler.HEART_PLACES.add(otherEntry.getKey().below(2));
                    }
                }
            }
        }
    }

    public static ItemStack getRandomPotion(Level world) {
        // nextInt(4) is 1, 2 or 3 three times out of four, so only a quarter of calls go on to
        // pick a potion.
        if (world.getRandom().nextInt(4) != 0) return ItemStack.EMPTY;

        // The bound 22 must match the array length. Each name then has a 1/4 × 1/22 = 1/88 chance
        // per call.
        int index = world.getRandom().nextInt(22);
        String[] potionNames = {"empty", "water", "mundane", "thick", "awkward", "night_vision", "long_night_vision", "invisibility", "long_invisibility", "leaping", "long_leaping", "strong_leaping", "fire_resistance", "long_fire_resistance", "swiftness", "long_swiftness", "strong_swiftness", "slowness", "long_slowness", "water_breathing", "long_water_breathing", "healing"};
        String potionName = potionNames[index];
        // The "empty" entry is not looked up; it returns a bare splash potion item with no
        // contents set.
        if (potionName.equals("empty")) return new ItemStack(Items.SPLASH_POTION);

        // Other names are looked up as default-namespace potion keys; lookupOrThrow and getOrThrow
        // throw if a name is not registered.
        Holder<Potion> potion = world.registryAccess().lookupOrThrow(Registries.POTION).getOrThrow(ResourceKey.create(Registries.POTION, Identifier.withDefaultNamespace(potionName)));
        return PotionContents.createItemStack(Items.SPLASH_POTION, potion);
    }
}
