/*
 * Sets up a dungeon allowed in the windswept biomes and in any biome tagged as hill or mountain,
 * and fills in its placed structure template from data markers. handleMetadata reads every marker
 * position and label from getDataBlocks, clears the marker to air, and acts on the block one or
 * two below it. It seeds chest loot, spawns armor stands with random iron armor, fuels furnaces,
 * attaches torches and paintings to sturdy neighbours, and spawns the king boss. Guards and
 * sacrifice spots are handled only inside the king branch, so a template without a "spawn_king"
 * marker gets neither. The caller must pass a ServerLevel.
 */
package com.vallenex.dungeonsmod.world.gen.generators;

import com.vallenex.dungeonsmod.entity.boss.EntityKing;
import com.vallenex.dungeonsmod.entity.dungeons.dungeon4.EntityGuard;
import com.vallenex.dungeonsmod.util.WrittenBooks;

import java.util.ArrayList;
import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.Holder;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.EntitySpawnReason;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.decoration.ArmorStand;
import net.minecraft.world.entity.decoration.painting.Painting;
import net.minecraft.world.entity.decoration.painting.PaintingVariants;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.biome.Biomes;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.WallTorchBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.ChestBlockEntity;
import net.minecraft.world.level.block.entity.FurnaceBlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.levelgen.structure.templatesystem.StructureTemplate;
import net.minecraft.world.level.storage.loot.BuiltInLootTables;
import net.minecraftforge.common.Tags;

public class Dungeon4 extends DungeonBase {
    @Override
    public boolean isSuitableBiome(Holder<Biome> biome) {
        // A biome passes if it is in the constructor's allowedBiomes list (checked by the base
        // class) or carries either Forge tag, so the list below is not the only gate.
        return super.isSuitableBiome(biome) || biome.is(Tags.Biomes.IS_HILL) || biome.is(Tags.Biomes.IS_MOUNTAIN);
    }

    public Dungeon4() {
        super("Dungeon4");
        // These keys become allowedBiomes, which DungeonBase.isSuitableBiome matches with
        // anyMatch; a repeated key changes nothing there.
        ArrayList<ResourceKey<Biome>> VALID_BIOMES = new ArrayList<>();
        VALID_BIOMES.add(Biomes.WINDSWEPT_HILLS);
        VALID_BIOMES.add(Biomes.WINDSWEPT_HILLS);
        VALID_BIOMES.add(Biomes.WINDSWEPT_FOREST);
        this.allowedBiomes = VALID_BIOMES;
    }

    @Override
    public ItemStack getDungeonBook() {
        return WrittenBooks.getWrittenBook4();
    }

    @Override
    public int getYStartBlockPos() {
        // DungeonBase.shouldStartAt adds this after subtracting 62 from the surface height, e.g. a
        // surface of 70 gives a start y of 70 - 62 + 40 = 48.
        return 40;
    }

    @Override
    public void handleMetadata(Level level, StructureTemplate template, BlockPos pos) {

        // Spawning entities and using the level random need a ServerLevel, so any other Level is
        // rejected before a single marker is touched.
        if (!(level instanceof ServerLevel serverLevel)) throw new IllegalArgumentException("Dungeon metadata requires a server world");

        // Each entry goes through independent if checks rather than an else chain, so a label that
        // matches several tests (e.g. contains both "torch" and "painting") runs every matching
        // branch.
        Map<BlockPos, String> dataBlocks = getDataBlocks(template, pos);
        for (Map.Entry<BlockPos, String> entry : dataBlocks.entrySet()) {
            if ("chest".equals(entry.getValue())) {
                BlockPos markerPos = entry.getKey();
                // Flag 3 both notifies neighbours and sends the change to clients, so the marker
                // disappears visibly at once.
                serverLevel.setBlock(entry.getKey(), Blocks.AIR.defaultBlockState(), 3);
                // The chest is expected two blocks below the marker; if anything else is there,
                // nothing is seeded. The loot table and a fresh random seed are set instead of
                // filling items.
                BlockEntity blockEntity = serverLevel.getBlockEntity(markerPos.below(2));
                if (blockEntity instanceof ChestBlockEntity) {
                    ((ChestBlockEntity)blockEntity).setLootTable(BuiltInLootTables.ABANDONED_MINESHAFT);
                    ((ChestBlockEntity)blockEntity).setLootTableSeed(serverLevel.getRandom().nextLong());
                }
            }
            if ("stand".equals(entry.getValue())) {
                BlockPos markerPos = entry.getKey();
                serverLevel.setBlock(entry.getKey(), Blocks.AIR.defaultBlockState(), 3);
                BlockPos standPos = markerPos.below(2);
                ArmorStand stand = new ArmorStand(serverLevel, 0, 0, 0);
                // The +0.5 centres the stand on the block's X and Z; Y is the floor of the block
                // two below the marker, and yaw and pitch are zero.
                stand.snapTo(standPos.getX()+0.5f, (float)standPos.getY(), standPos.getZ()+0.5f, 0f, 0f);
                serverLevel.addFreshEntity(stand);
                // Each of the four slots rolls its own 1-in-3 chance after the stand is added, so
                // a stand ends up bare with probability (2/3)^4 = 16/81, about 20%.
                if (serverLevel.getRandom().nextInt(3) == 0) stand.setItemSlot(EquipmentSlot.HEAD, new ItemStack(Items.IRON_HELMET));
                if (serverLevel.getRandom().nextInt(3) == 0) stand.setItemSlot(EquipmentSlot.CHEST, new ItemStack(Items.IRON_CHESTPLATE));
                if (serverLevel.getRandom().nextInt(3) == 0) stand.setItemSlot(EquipmentSlot.LEGS, new ItemStack(Items.IRON_LEGGINGS));
                if (serverLevel.getRandom().nextInt(3) == 0) stand.setItemSlot(EquipmentSlot.FEET, new ItemStack(Items.IRON_BOOTS));
            }
            if ("furnace".equals(entry.getValue())) {
                BlockPos markerPos = entry.getKey();
                serverLevel.setBlock(entry.getKey(), Blocks.AIR.defaultBlockState(), 3);
                BlockEntity blockEntity = serverLevel.getBlockEntity(markerPos.below(2));
                if (blockEntity instanceof FurnaceBlockEntity) {
                    ItemStack coalstack = new ItemStack(Items.COAL);
                    // nextInt(31) gives 0..30, so the stack holds 1 to 31 coal. Slot 1 is the
                    // furnace's fuel slot.
                    coalstack.setCount(serverLevel.getRandom().nextInt(31)+1);
                    ((FurnaceBlockEntity)blockEntity).setItem(1, coalstack);
                }
            }
            if (entry.getValue().contains("torch")) {
                BlockPos blockPos = entry.getKey();
                // "torch2" puts the torch two below the marker; "torch1" and any other label
                // containing "torch" put it one below.
                BlockPos torchPos = entry.getValue().equals("torch1") ? blockPos.below() : entry.getValue().equals("torch2") ? blockPos.below(2) : blockPos.below();
                // Directions are tried in Direction.values() order. For each, the neighbour on the
                // opposite side is checked for a sturdy face pointing back at the torch cell. E.g.
                // NORTH checks the block to the south, whose north face touches the torch, and
                // hangs a wall torch facing north. UP checks the block below and places a standing
                // torch.
                for (Direction direction : Direction.values()) {
                    BlockPos sideBlockPos = torchPos.relative(direction.getOpposite());
                    BlockState sideBlockState = serverLevel.getBlockState(sideBlockPos);
                    sideBlockState.getBlock();
                    boolean isFaceFull = sideBlockState.isFaceSturdy(serverLevel, sideBlockPos, direction);
                    // DOWN is skipped, so a ceiling alone never holds a torch. The first match
                    // places the torch and breaks. If nothing matches, the marker block is never
                    // cleared.
                    if (isFaceFull && direction != Direction.DOWN) {
                        // Place a block torch here
                        serverLevel.setBlock(blockPos, Blocks.AIR.defaultBlockState(), 3);
                        BlockState torchState = direction == Direction.UP ? Blocks.TORCH.defaultBlockState() : Blocks.WALL_TORCH.defaultBlockState().setValue(WallTorchBlock.FACING, direction);
                        serverLevel.setBlock(torchPos, torchState, 3);
                        break;
                    }
                }
            }
            // Unlike the torch loop, this one does not break, so every horizontal side with a
            // sturdy face gets its own painting, and the marker is cleared each time.
            if (entry.getValue().contains("painting")) {
                BlockPos blockPos = entry.getKey();
                BlockPos paintingPos = blockPos.below(1);
                for (Direction direction : Direction.values()) {
                    BlockPos sideBlockPos = paintingPos.relative(direction.getOpposite());
                    BlockState sideBlockState = serverLevel.getBlockState(sideBlockPos);
                    sideBlockState.getBlock();
                    boolean isFaceFull = sideBlockState.isFaceSturdy(serverLevel, sideBlockPos, direction);
                    if (isFaceFull && direction.getAxis().isHorizontal()) {
                        //Place a painting
                        serverLevel.setBlock(blockPos, Blocks.AIR.defaultBlockState(), 3);
                        // The variant is always PIGSCENE; getOrThrow throws if that key is not in
                        // the registry.
                        Painting painting = new Painting(serverLevel, paintingPos, direction, serverLevel.registryAccess().getOrThrow(PaintingVariants.PIGSCENE));
                        serverLevel.addFreshEntity(painting);
                    }
                }
            }


            // The king is placed at the block's corner coordinates, without the +0.5 used for
            // guards. finalizeSpawn runs after it is added, with the STRUCTURE reason.
            if ("spawn_king".equals(entry.getValue())) {
                serverLevel.setBlock(entry.getKey(), Blocks.AIR.defaultBlockState(), 3);
                BlockPos markerPos = entry.getKey();
                EntityKing king = new EntityKing(serverLevel);
                king.snapTo(markerPos.getX(), markerPos.getY(), markerPos.getZ(), 0f, 0f);
                serverLevel.addFreshEntity(king);
                king.finalizeSpawn(serverLevel, serverLevel.getCurrentDifficultyAt(markerPos), EntitySpawnReason.STRUCTURE, null);

                // A second pass over the same map gives this king every sacrifice spot and spawns
                // all guards. With two king markers, the guards spawn twice and both kings share
                // the spots.
                for (Map.Entry<BlockPos, String> otherEntry : dataBlocks.entrySet()) {
                    if (otherEntry.getValue().contains("sacrifice")) {
                        serverLevel.setBlock(otherEntry.getKey(), Blocks.AIR.defaultBlockState(), 3);
                        // The marker's own position is stored, not a block below it.
                        king.SACRIFICE_PLACES.add(otherEntry.getKey());
                    }
                    if ("spawn_guard".equals(otherEntry.getValue())) {
                        serverLevel.setBlock(otherEntry.getKey(), Blocks.AIR.defaultBlockState(), 3);
                        BlockPos guardPos = otherEntry.getKey();
                        EntityGuard guard = new EntityGuard(serverLevel);
                        guard.snapTo(guardPos.getX()+0.5f, guardPos.getY(), guardPos.getZ()+0.5f, 0f, 0f);
                        serverLevel.addFreshEntity(guard);
                        // The difficulty passed in is read at the king's position, not at the
                        // guard's.
                        guard.finalizeSpawn(serverLevel, serverLevel.getCurrentDifficultyAt(markerPos), EntitySpawnReason.STRUCTURE, null);
                    }
                    if ("spawn_bodyguard".equals(otherEntry.getValue())) {
                        serverLevel.setBlock(otherEntry.getKey(), Blocks.AIR.defaultBlockState(), 3);
                        BlockPos guardPos = otherEntry.getKey();
                        EntityGuard guard = new EntityGuard(serverLevel);
                        guard.snapTo(guardPos.getX() + 0.5f, guardPos.getY(), guardPos.getZ() + 0.5f, 0f, 0f);
                        serverLevel.addFreshEntity(guard);
                        // A bodyguard differs from a plain guard only in the GroupData(true)
                        // passed to finalizeSpawn.
                        guard.finalizeSpawn(serverLevel, serverLevel.getCurrentDifficultyAt(markerPos), EntitySpawnReason.STRUCTURE, new EntityGuard.GroupData(true));
                    }
                }
            }
        }
    }
}
