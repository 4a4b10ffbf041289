/*
 * Dungeon placement up to the template's hash check (which rejects the blank
 * placeholder templates and stays in force), the dungeons' data markers on a template built from
 * a structure-format tag, the world-gen hook and the saved dungeon records.
 */
package com.vallenex.dungeonsmod;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.vallenex.dungeonsmod.entity.boss.EntityCrawler;
import com.vallenex.dungeonsmod.entity.boss.EntityDeserted;
import com.vallenex.dungeonsmod.entity.boss.EntityIronSlime;
import com.vallenex.dungeonsmod.entity.boss.EntityKing;
import com.vallenex.dungeonsmod.entity.boss.EntityKraken;
import com.vallenex.dungeonsmod.entity.dungeons.dungeon4.EntityGuard;
import com.vallenex.dungeonsmod.entity.dungeons.dungeon5.EntityScientist;
import com.vallenex.dungeonsmod.entity.dungeons.dungeon5.EntitySlimewolf;
import com.vallenex.dungeonsmod.util.WrittenBooks;
import com.vallenex.dungeonsmod.util.interfaces.IStructure;
import com.vallenex.dungeonsmod.world.gen.WorldGenCustomStructures;
import com.vallenex.dungeonsmod.world.gen.generators.DungeonBase;
import com.vallenex.dungeonsmod.world.gen.generators.Dungeon5;
import com.vallenex.dungeonsmod.world.gen.generators.ProtectedDungeonPlacement;
import com.vallenex.dungeonsmod.world.storage.WorldCustomData;

import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.ExecutionException;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.IntTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.decoration.ArmorStand;
import net.minecraft.world.entity.decoration.ItemFrame;
import net.minecraft.world.entity.decoration.painting.Painting;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.WallTorchBlock;
import net.minecraft.world.level.block.entity.FurnaceBlockEntity;
import net.minecraft.world.level.block.entity.RandomizableContainerBlockEntity;
import net.minecraft.world.level.levelgen.structure.templatesystem.StructureTemplate;
import net.minecraft.world.level.storage.loot.BuiltInLootTables;
import net.minecraftforge.api.distmarker.Dist;
import org.junit.jupiter.api.Test;

/**
 * Most tests here read the placement's status map, and the key "queued" is checked only after the
 * setup each test performs; placement tests also tick the server through TestHost and use the
 * markers' positions relative to O to check where blocks and entities end up.
 */
class DungeonTest {
    /**
     * Every template is placed with both position and pivot at O, so a template block at (x, y, z)
     * lands at (x, 64 + y, z); a marker at template y 1 ends up at world y 65, which is the height
     * the boss assertions below expect.
     */
    private static final BlockPos O = new BlockPos(0, 64, 0);

    /**
     * The returned map carries the keys "queued", "rejected", "built", "last_reason" and
     * "rejections"; each assertion reads it again instead of keeping one copy.
     */
    private static Map<String, Object> status(MinecraftServer server) {
        return ProtectedDungeonPlacement.status(server);
    }

    /** A template in the structure file format: each spec is "block x y z", plus a DATA marker's metadata for a structure block. */
    private static StructureTemplate template(String... specs) {
        // The palette is built in first-seen order and each block refers to it by index. For
        // example, "chest 0 0 0" followed by "structure_block 0 1 0 chest" gives the palette
        // [chest, structure_block], and the two blocks get states 0 and 1.
        CompoundTag tag = new CompoundTag();
        ListTag palette = new ListTag(), blocks = new ListTag(), size = new ListTag();
        List<String> names = new ArrayList<>();
        for (String spec : specs) {
            // The spec is split on single spaces: p[0] is the block name without its namespace,
            // p[1] to p[3] are parsed as ints, and an optional p[4] is the marker text, so marker
            // text cannot contain spaces.
            String[] p = spec.split(" ");
            // This check keeps the palette free of duplicates, which is what makes names.indexOf
            // at the state line match the palette index.
            if (!names.contains(p[0])) {
                names.add(p[0]);
                CompoundTag state = new CompoundTag();
                state.putString("Name", "minecraft:" + p[0]);
                palette.add(state);
            }
            CompoundTag block = new CompoundTag();
            ListTag pos = new ListTag();
            for (int i = 1; i <= 3; i++) pos.add(new IntTag(Integer.parseInt(p[i])));
            block.put("pos", pos);
            block.putInt("state", names.indexOf(p[0]));
            // Only five-field specs get block-entity data, and that data puts the structure block
            // in DATA mode, so a four-field structure_block spec is placed without any marker.
            if (p.length > 4) {
                CompoundTag nbt = new CompoundTag();
                nbt.putString("mode", "DATA");
                nbt.putString("metadata", p[4]);
                block.put("nbt", nbt);
            }
            blocks.add(block);
        }
        // The size is a fixed 16 on each axis, and every coordinate used in these tests falls
        // inside that cube.
        for (int i = 0; i < 3; i++) size.add(new IntTag(16));
        tag.put("size", size);
        tag.put("palette", palette);
        tag.put("blocks", blocks);
        StructureTemplate template = new StructureTemplate();
        template.load(tag);
        return template;
    }

    /** Places the template as the placement's slices do, then runs the dungeon's markers. */
    private static ServerLevel build(DungeonBase dungeon, String... specs) {
        ServerLevel level = TestHost.server().overworld();
        StructureTemplate template = template(specs);
        // The template is placed before handleMetadata runs because the markers act on blocks the
        // template has just placed, such as setting loot on a chest below a marker; run in the
        // other order, the containers would not exist yet.
        assertTrue(template.placeInWorld(level, O, O, IStructure.settings, level.getRandom(), 2));
        dungeon.handleMetadata(level, template, O);
        return level;
    }

    /**
     * Results keep the order of getAllEntities, and the tests read get(0) and get(1) from it.
     */
    private static <T extends Entity> List<T> all(ServerLevel level, Class<T> type) {
        return level.getAllEntities().stream().filter(type::isInstance).map(type::cast).toList();
    }

    /**
     * The cast fails if the block at that offset is not a randomizable container, and the method
     * returns null if there is no block entity there.
     */
    private static RandomizableContainerBlockEntity container(ServerLevel level, int x, int y, int z) {
        return (RandomizableContainerBlockEntity) level.getBlockEntity(O.offset(x, y, z));
    }

    @Test
    void requestQueuesOneSearchJobAndTheTickRejectsTheUnreviewedTemplate() {
        MinecraftServer server = TestHost.server();
        ServerLevel level = server.overworld();
        // While a search is pending the request returns the BlockPos.ZERO constant itself, which
        // is why assertSame is used; a second THE_HOUSE request at another position adds no job,
        // so the three calls leave two jobs queued.
        assertSame(BlockPos.ZERO, WorldGenCustomStructures.THE_HOUSE.findStructurePos(level, new BlockPos(40, 70, 40)));
        WorldGenCustomStructures.THE_HOUSE.findStructurePos(level, new BlockPos(900, 70, 900));
        WorldGenCustomStructures.THE_LAB.findStructurePos(level, BlockPos.ZERO);
        assertEquals(2, status(server).get("queued"));
        assertEquals(0, status(server).get("rejected"));

        // The blank placeholder fails the SHA-256 check, which drops the job, so the next tick
        // gets to the job queued after it.
        TestHost.tick(server, 1);
        assertEquals(1, status(server).get("queued"));
        // Each tick handles one job: the first tick leaves one queued, and the second empties the
        // queue with both jobs counted as rejected, keyed by dungeon name (Dungeon1 for the house,
        // Dungeon5 for the lab).
        TestHost.tick(server, 1);
        assertEquals(0, status(server).get("queued"));
        assertEquals(2, status(server).get("rejected"));
        assertEquals("failure:IllegalStateException", status(server).get("last_reason"));
        assertEquals(Map.of("Dungeon1", "failure:IllegalStateException at null", "Dungeon5", "failure:IllegalStateException at null"), status(server).get("rejections"));
        assertEquals(0, status(server).get("built"));

        // A request made just before stopServer is still cleared by the shutdown, so "queued"
        // reads 0 afterwards.
        WorldGenCustomStructures.THE_LAB.findStructurePos(level, BlockPos.ZERO);
        server.stopServer();
        assertEquals(0, status(server).get("queued"));
    }

    @Test
    void exactJobFromTheGeneratorIsDroppedOnRejection() {
        MinecraftServer server = TestHost.server();
        // generate returns false while it hands its job to the queue, and the one tick that
        // follows drops that same job, which is recorded under Dungeon4.
        assertFalse(WorldGenCustomStructures.THE_CASTLE.generate(server.overworld(), RandomSource.create(1), new BlockPos(8, 30, 8)));
        assertEquals(1, status(server).get("queued"));
        TestHost.tick(server, 1);
        assertEquals(0, status(server).get("queued"));
        assertEquals(Map.of("Dungeon4", "failure:IllegalStateException at null"), status(server).get("rejections"));
        // A Level built with true as its second argument is used here as the client side; generate
        // throws IllegalArgumentException for it.
        assertThrows(IllegalArgumentException.class, () -> WorldGenCustomStructures.THE_CASTLE.generate(new Level(Level.OVERWORLD, true), RandomSource.create(1), O));
    }

    @Test
    void writingRecordsOtherLevelsAndOtherThreadsQueueNothing() throws Exception {
        MinecraftServer server = TestHost.server();
        ServerLevel level = server.overworld();
        CompoundTag writing = new CompoundTag();
        writing.putString("NativePlacement", "writing");
        // A record whose NativePlacement is "writing" is enough to stop a new request:
        // findStructurePos returns ZERO and generate returns false, and neither call queues a job.
        WorldCustomData.get(level).dungeonData.put(WorldGenCustomStructures.THE_SHIP, writing);
        assertSame(BlockPos.ZERO, WorldGenCustomStructures.THE_SHIP.findStructurePos(level, O));
        assertFalse(WorldGenCustomStructures.THE_SHIP.generate(level, RandomSource.create(1), O));
        // The nether level and a client-side Level also return ZERO without queueing, so "queued"
        // is still 0 after all four calls.
        assertSame(BlockPos.ZERO, WorldGenCustomStructures.THE_HOUSE.findStructurePos(server.getLevel(Level.NETHER), O));
        assertSame(BlockPos.ZERO, WorldGenCustomStructures.THE_HOUSE.findStructurePos(new Level(Level.OVERWORLD, true), O));
        assertEquals(0, status(server).get("queued"));

        // runAsync runs the lookup on a pool thread instead of the server thread; the
        // IllegalStateException it throws reaches the test wrapped in the ExecutionException from
        // get().
        ExecutionException off = assertThrows(ExecutionException.class,
                () -> CompletableFuture.runAsync(() -> WorldGenCustomStructures.THE_HOUSE.findStructurePos(level, O)).get());
        assertInstanceOf(IllegalStateException.class, off.getCause());
    }

    @Test
    void desertMineAndShipDungeonsSeedLootAndSpawnTheirBosses() {
        // The house's "chest" marker sits one block above its chest and gives it the desert
        // pyramid table with a nonzero seed; the boss marker at template (3, 1, 3) spawns the boss
        // at world (3, 65, 3).
        ServerLevel level = build(WorldGenCustomStructures.THE_HOUSE, "chest 0 0 0", "structure_block 0 1 0 chest", "structure_block 3 1 3 spawn_deserted");
        assertEquals(BuiltInLootTables.DESERT_PYRAMID, container(level, 0, 0, 0).getLootTable());
        assertNotEquals(0L, container(level, 0, 0, 0).getLootTableSeed());
        assertEquals(new BlockPos(3, 65, 3), all(level, EntityDeserted.class).get(0).blockPosition());

        level = build(WorldGenCustomStructures.THE_IRON_MINES, "chest 0 0 0", "structure_block 0 1 0 chest", "structure_block 2 1 2 spawn_ironslime");
        assertEquals(BuiltInLootTables.ABANDONED_MINESHAFT, container(level, 0, 0, 0).getLootTable());
        EntityIronSlime slime = all(level, EntityIronSlime.class).get(0);
        // The iron slime is not checked by its position; instead its home is set to the marker's
        // world position.
        assertEquals(new BlockPos(2, 65, 2), slime.getHomePosition());

        // The ship's markers use different offsets: the dispenser marker is two above its
        // dispenser, and the chest marker is three above its chest.
        level = build(WorldGenCustomStructures.THE_SHIP, "dispenser 0 0 0", "structure_block 0 2 0 dispenser",
                "chest 2 0 0", "structure_block 2 3 0 chest", "structure_block 4 1 0 boss");
        assertEquals(BuiltInLootTables.JUNGLE_TEMPLE_DISPENSER, container(level, 0, 0, 0).getLootTable());
        assertEquals(BuiltInLootTables.ABANDONED_MINESHAFT, container(level, 2, 0, 0).getLootTable());
        assertNotEquals(container(level, 0, 0, 0).getLootTableSeed(), container(level, 2, 0, 0).getLootTableSeed());
        // The kraken appears 20 blocks above its marker: the marker's world y is 65, and the
        // kraken's y is 85.
        assertEquals(new BlockPos(4, 85, 0), all(level, EntityKraken.class).get(0).blockPosition());

        Level client = new Level(Level.OVERWORLD, true);
        // For all five dungeons, handleMetadata rejects a client-side level with
        // IllegalArgumentException, even when the template is empty.
        for (DungeonBase dungeon : List.of(WorldGenCustomStructures.THE_HOUSE, WorldGenCustomStructures.THE_IRON_MINES,
                WorldGenCustomStructures.THE_SHIP, WorldGenCustomStructures.THE_CASTLE, WorldGenCustomStructures.THE_LAB))
            assertThrows(IllegalArgumentException.class, () -> dungeon.handleMetadata(client, template(), O));
    }

    @Test
    void castleMarkersFurnishTheHallAndGiveTheKingGuardsAndSacrificeSpots() {
        ServerLevel level = build(WorldGenCustomStructures.THE_CASTLE,
                "chest 0 0 0", "structure_block 0 2 0 chest", "structure_block 2 2 0 stand",
                "furnace 4 0 0", "structure_block 4 2 0 furnace",
                "stone 6 1 1", "structure_block 6 2 0 torch1", "stone 8 0 0", "stone 8 2 0", "structure_block 8 3 0 torch2",
                "stone 10 1 1", "stone 11 1 0", "structure_block 10 2 0 painting",
                "structure_block 12 1 0 spawn_king", "structure_block 12 1 3 sacrifice", "structure_block 13 1 3 sacrifice2",
                "structure_block 14 1 0 spawn_guard", "structure_block 14 1 3 spawn_bodyguard");
        // The castle's chest marker is two blocks above its chest.
        assertEquals(BuiltInLootTables.ABANDONED_MINESHAFT, container(level, 0, 0, 0).getLootTable());
        ArmorStand stand = all(level, ArmorStand.class).get(0);
        // The stand marker at template (2, 2, 0), world y 66, puts the stand at x 2.5, the centre
        // of the block, and at y 64, two blocks lower.
        assertEquals(2.5, stand.getX());
        assertEquals(64.0, stand.getY());
        // Each armour slot is either empty or holds its iron piece, so the test accepts any mix of
        // the two.
        Map.of(EquipmentSlot.HEAD, Items.IRON_HELMET, EquipmentSlot.CHEST, Items.IRON_CHESTPLATE, EquipmentSlot.LEGS, Items.IRON_LEGGINGS, EquipmentSlot.FEET, Items.IRON_BOOTS)
                .forEach((slot, item) -> assertTrue(stand.getItemBySlot(slot).isEmpty() || stand.getItemBySlot(slot).is(item)));
        ItemStack coal = ((FurnaceBlockEntity) level.getBlockEntity(O.offset(4, 0, 0))).getItem(1);
        // Slot 1 is the furnace's fuel slot; it holds between 1 and 31 coal, counted inclusively.
        assertTrue(coal.is(Items.COAL) && coal.getCount() >= 1 && coal.getCount() <= 31);
        // For torch1, the torch goes one block below its marker and faces north, against the stone
        // at z + 1. For torch2, a standing torch is put at 8 1 0, two below its marker, between
        // the stones above and below it.
        assertEquals(Blocks.WALL_TORCH.defaultBlockState().setValue(WallTorchBlock.FACING, Direction.NORTH), level.getBlockState(O.offset(6, 1, 0)));
        assertEquals(Blocks.TORCH.defaultBlockState(), level.getBlockState(O.offset(8, 1, 0)));
        // The painting marker has a stone to its south at (10, 1, 1) and one to its east at (11,
        // 1, 0), and one painting faces north and the other west, in that order.
        assertEquals(List.of(Direction.NORTH, Direction.WEST), all(level, Painting.class).stream().map(Painting::getDirection).toList());

        EntityKing king = all(level, EntityKing.class).get(0);
        assertEquals(new BlockPos(12, 65, 0), king.getHomePosition());
        assertTrue(king.getItemBySlot(EquipmentSlot.MAINHAND).is(Items.GOLDEN_HOE));
        // SACRIFICE_PLACES lists the world positions of the "sacrifice" and "sacrifice2" markers,
        // in that order and at the markers' own height.
        assertEquals(List.of(new BlockPos(12, 65, 3), new BlockPos(13, 65, 3)), king.SACRIFICE_PLACES);
        List<EntityGuard> guards = all(level, EntityGuard.class);
        // The plain guard has 30 max health. The bodyguard has 90 max health and also starts at 90
        // health, and its attack damage is three times the guard's.
        assertEquals(List.of(30.0F, 90.0F, 90.0F), List.of(guards.get(0).getMaxHealth(), guards.get(1).getMaxHealth(), guards.get(1).getHealth()));
        assertEquals(3.0D * guards.get(0).getAttributeValue(Attributes.ATTACK_DAMAGE), guards.get(1).getAttributeValue(Attributes.ATTACK_DAMAGE));
        assertEquals(14.5, all(level, EntityGuard.class).get(0).getX());
    }

    @Test
    void labMarkersStockTheLabAndGiveTheCrawlerItsHearts() {
        ServerLevel level = build(WorldGenCustomStructures.THE_LAB,
                "furnace 0 0 0", "structure_block 0 1 0 furnace",
                "stone 2 1 1", "glass 3 1 0", "structure_block 2 2 0 frame_pickaxe",
                "structure_block 4 1 0 spawn_scientist", "structure_block 5 1 0 spawn_slimewolf",
                "brewing_stand 6 0 0", "structure_block 6 1 0 brew", "structure_block 8 1 0 lamp",
                "shulker_box 10 0 0", "shulker_box 10 2 0", "structure_block 10 1 0 shulker",
                "structure_block 12 1 0 crawler", "structure_block 12 1 3 heart", "structure_block 13 2 3 heart2");
        // Slot 1 of the lab furnace at O is its fuel slot.
        assertTrue(((FurnaceBlockEntity) level.getBlockEntity(O)).getItem(1).is(Items.COAL));
        ItemFrame frame = all(level, ItemFrame.class).get(0);
        assertEquals(1, all(level, ItemFrame.class).size());
        // The frame marker has a stone south of it and glass east of it; exactly one frame is
        // placed, facing north, so it is on the stone. Obsidian then stands at the marker's own
        // position.
        assertEquals(Direction.NORTH, frame.getDirection());
        assertTrue(ItemStack.isSameItemSameComponents(WrittenBooks.getWrittenBook7(), frame.getItem()));
        assertEquals(Blocks.OBSIDIAN, level.getBlockState(O.offset(2, 2, 0)).getBlock());
        // The scientist and the slimewolf are centred on their markers' blocks: x 4.5 and x 5.5.
        assertEquals(4.5, all(level, EntityScientist.class).get(0).getX());
        assertEquals(5.5, all(level, EntitySlimewolf.class).get(0).getX());
        // Slots 0 to 2 of the brewing stand are its bottle slots; each one is either empty or
        // holds a splash potion.
        for (int slot = 0; slot < 3; slot++) {
            ItemStack bottle = ((net.minecraft.world.level.block.entity.BrewingStandBlockEntity) level.getBlockEntity(O.offset(6, 0, 0))).getItem(slot);
            assertTrue(bottle.isEmpty() || bottle.is(Items.SPLASH_POTION));
        }
        // The lamp marker is replaced by a redstone block at the same position. The shulker marker
        // between two boxes gives both of them the desert pyramid table, each with its own seed.
        assertEquals(Blocks.REDSTONE_BLOCK, level.getBlockState(O.offset(8, 1, 0)).getBlock());
        assertEquals(BuiltInLootTables.DESERT_PYRAMID, container(level, 10, 0, 0).getLootTable());
        assertEquals(BuiltInLootTables.DESERT_PYRAMID, container(level, 10, 2, 0).getLootTable());
        assertNotEquals(container(level, 10, 0, 0).getLootTableSeed(), container(level, 10, 2, 0).getLootTableSeed());
        EntityCrawler crawler = all(level, EntityCrawler.class).get(0);
        assertEquals(new BlockPos(12, 65, 0), crawler.blockPosition());
        // The heart positions are dropped to world y 64 from each marker: "heart" is at world y 65
        // and goes down by 1, while "heart2" is at world y 66 and goes down by 2.
        assertEquals(List.of(new BlockPos(12, 64, 3), new BlockPos(13, 64, 3)), crawler.HEART_PLACES);

        // Every name getRandomPotion can draw is a registered potion: a quarter of the draws are bottles.
        int bottles = 0;
        // About one draw in four should be a bottle, which is 500 of 2000; the bounds allow
        // anything from 401 to 599.
        for (int i = 0; i < 2000; i++) {
            ItemStack potion = Dungeon5.getRandomPotion(level);
            if (!potion.isEmpty()) bottles++;
            assertTrue(potion.isEmpty() || potion.is(Items.SPLASH_POTION));
        }
        assertTrue(bottles > 400 && bottles < 600, "bottles " + bottles);
    }

    @Test
    void generationHeightAndTheSavedStartDriveTheOverworldHook() {
        MinecraftServer server = TestHost.server();
        ServerLevel level = server.overworld();
        level.setBlock(new BlockPos(100, 70, 200), Blocks.STONE.defaultBlockState(), 3);
        level.setBlock(new BlockPos(100, 71, 200), Blocks.WATER.defaultBlockState(), 3);
        // With stone at y 70 and water at y 71, passing WATER gives 70, while the overload without
        // a block argument gives 71.
        assertEquals(70, WorldGenCustomStructures.calculateGenerationHeight(level, 100, 200, Blocks.WATER));
        assertEquals(71, WorldGenCustomStructures.calculateGenerationHeight(level, 100, 200));

        CompoundTag start = new CompoundTag();
        // The saved start at (100, 40, 200) lies in chunk (6, 12), since 100 >> 4 is 6 and 200 >>
        // 4 is 12.
        start.putLong("BlockPos", new BlockPos(100, 40, 200).asLong());
        WorldCustomData.get(level).dungeonData.put(WorldGenCustomStructures.THE_HOUSE, start);
        RandomSource random = RandomSource.create(3);
        // The start is answered only for its own chunk, where it comes back with y 48 rather than
        // the saved 40; the neighbouring chunk (7, 12) gets ZERO.
        assertEquals(new BlockPos(100, 48, 200), WorldGenCustomStructures.THE_HOUSE.shouldStartAt(level, random, 6, 12));
        assertSame(BlockPos.ZERO, WorldGenCustomStructures.THE_HOUSE.shouldStartAt(level, random, 7, 12));

        // Running the hook directly for the nether, or for the overworld chunk (7, 12) that holds
        // no start, queues nothing.
        new WorldGenCustomStructures().generate(random, 6, 12, server.getLevel(Level.NETHER));
        assertEquals(0, status(server).get("queued"));
        new WorldGenCustomStructures().generate(random, 7, 12, level);
        assertEquals(0, status(server).get("queued"));
        // Loading the start's chunk as new runs the hook from the host's chunk event.
        level.getChunkSource().getChunk(6, 12, net.minecraft.world.level.chunk.status.ChunkStatus.FULL, true);
        assertEquals(1, status(server).get("queued"));
    }

    @Test
    void dungeonRecordsSurviveARestartAndACompleteRecordAnswersItsPosition() {
        TestHost.boot(Dist.DEDICATED_SERVER);
        Path world = TestHost.tempDir();
        MinecraftServer server = new MinecraftServer(world);
        WorldCustomData data = WorldCustomData.get(server.getLevel(Level.NETHER));
        // The nether and the overworld get the same WorldCustomData instance, so dungeon records
        // are kept per server, not per level.
        assertSame(WorldCustomData.get(server.overworld()), data);
        CompoundTag complete = new CompoundTag();
        complete.putString("NativePlacement", "complete");
        complete.putLong("BlockPos", new BlockPos(300, 40, -500).asLong());
        data.dungeonData.put(WorldGenCustomStructures.THE_HOUSE, complete);
        // Putting a record marks the data dirty. After stopServer, a new server on the same world
        // directory reads the record back unchanged.
        assertTrue(data.isDirty());
        server.stopServer();

        MinecraftServer again = new MinecraftServer(world);
        WorldCustomData read = WorldCustomData.get(again.overworld());
        assertEquals(complete, read.dungeonData.snapshot(WorldGenCustomStructures.THE_HOUSE));
        // A "complete" record answers findStructurePos with its saved position, and generate
        // returns true for it without queueing a job.
        assertEquals(new BlockPos(300, 40, -500), WorldGenCustomStructures.THE_HOUSE.findStructurePos(again.overworld(), O));
        assertTrue(WorldGenCustomStructures.THE_HOUSE.generate(again.overworld(), RandomSource.create(1), O));
        assertEquals(0, status(again).get("queued"));

        // Resetting the lab, which has no record, leaves the freshly loaded data not dirty;
        // resetting the house marks it dirty and leaves an empty tag as its snapshot.
        read.dungeonData.resetData(WorldGenCustomStructures.THE_LAB);
        assertFalse(read.isDirty());
        read.dungeonData.resetData(WorldGenCustomStructures.THE_HOUSE);
        assertTrue(read.isDirty());
        assertEquals(new CompoundTag(), read.dungeonData.snapshot(WorldGenCustomStructures.THE_HOUSE));
    }
}
