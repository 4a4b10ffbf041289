/*
 * EventsHandler's listeners, reached through the host's own damage, right-click, placing
 * and breaking paths: summoning the sun, summoning the traveler, and the king's block memory.
 */
package com.vallenex.dungeonsmod;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.vallenex.dungeonsmod.entity.EntityTraveler;
import com.vallenex.dungeonsmod.entity.boss.EntityKing;
import com.vallenex.dungeonsmod.entity.boss.EntitySun;
import com.vallenex.dungeonsmod.init.EntityInit;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntitySpawnReason;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraftforge.event.level.BlockEvent;
import org.junit.jupiter.api.Test;

/**
 * Exercises the event listeners through the server's own paths: damage via hurtServer,
 * right-clicks via the game mode's useItemOn, block placement and destroyBlock. Each test then
 * checks the world for the result. The helpers offer, coalScene and king build the scenes: an
 * armoured, burning player hurt while holding iron blocks, a coal block under four stone blocks,
 * and a king standing on a floor. Results are read back by scanning the level for entities of one
 * class, or by reading the king's DESTROY_BLOCKS and FIX_BLOCKS maps. Place and break events fill
 * those maps, and the king empties them once he ticks near a recorded position.
 */
class EventsTest {

    /**
     * Scans every entity in the level and keeps instances of the class, subclasses included, cast
     * to it, so a size check counts any subtype too.
     */
    private static <T extends Entity> List<T> all(ServerLevel level, Class<T> type) {
        return level.getAllEntities().stream().filter(type::isInstance).map(type::cast).toList();
    }

    /** A burning player with health 5, armour 4 and the given iron blocks in hand, hurt by the source. */
    private static ServerPlayer offer(ServerLevel level, double x, int blocks, boolean fire) {
        ServerPlayer player = TestHost.player(level, x, 64, 0.5);
        player.setHealth(5);
        player.setItemSlot(EquipmentSlot.HEAD, new ItemStack(Items.IRON_HELMET));
        player.setItemSlot(EquipmentSlot.FEET, new ItemStack(Items.IRON_BOOTS));
        player.setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(Items.IRON_BLOCK, blocks));
        // Ignition comes before the hurt call, so the player is already on fire when the damage
        // listener sees the hit.
        player.igniteForSeconds(5);
        // The fire flag chooses between fire damage and fall damage, which lets a test send the
        // same offering with a non-fire hit.
        DamageSource source = fire ? player.damageSources().inFire() : player.damageSources().fall();
        // An amount of 1.0 against health 5 leaves the player alive, so a player returned by this
        // helper can be hurt again.
        player.hurtServer(level, source, 1.0F);
        return player;
    }

    private static void click(ServerPlayer player, BlockPos pos, Direction face) {
        // The hit result has only a block and face, so the click goes through the same
        // use-on-block path that placing and item use take in play.
        player.gameMode.useItemOn(player, player.level(), player.getMainHandItem(), InteractionHand.MAIN_HAND, new BlockHitResult(pos, face));
    }

    @Test
    void fireHitInTheNetherSummonsTheSunFortyBlocksUp() {
        // The sun is expected straight above the player at (0.5, 64, 0.5): x and z unchanged and y
        // at 64 + 40 = 104.
        ServerLevel nether = TestHost.server().getLevel(Level.NETHER);
        offer(nether, 0.5, 6, true);
        List<EntitySun> suns = all(nether, EntitySun.class);
        assertEquals(1, suns.size());
        assertEquals(0.5, suns.get(0).getX());
        assertEquals(104.0, suns.get(0).getY());
        assertEquals(0.5, suns.get(0).getZ());
    }

    @Test
    void sunComesOnceAndOnlyForTheExactOfferingInTheNetherByFire() {
        MinecraftServer server = TestHost.server();
        ServerLevel nether = server.getLevel(Level.NETHER);
        ServerPlayer player = offer(nether, 0.5, 6, true);
        // A second fire hit on the same player must not bring a second sun, so the count stays at
        // one.
        player.hurtServer(nether, player.damageSources().inFire(), 2.0F);
        assertEquals(1, all(nether, EntitySun.class).size());

        // Three near misses follow, each at its own x: seven blocks instead of six, fall damage
        // instead of fire, and the exact offering in the overworld.
        offer(nether, 100.5, 7, true);
        offer(nether, 200.5, 6, false);
        offer(server.overworld(), 0.5, 6, true);
        assertEquals(1, all(nether, EntitySun.class).size());
        // The overworld offering must not summon a sun there either.
        assertEquals(0, all(server.overworld(), EntitySun.class).size());
    }

    /** A floor, a coal block at the origin and blocks at y 70 over the four diagonal spots 4 away. */
    private static ServerPlayer coalScene(ServerLevel level) {
        TestHost.floor(level, 8);
        level.setBlock(new BlockPos(0, 63, 0), Blocks.COAL_BLOCK.defaultBlockState(), 3);
        // x and z each take only -4 and 4, because the step is 8, which gives the four stones at
        // (±4, 70, ±4).
        for (int x = -4; x <= 4; x += 8)
            for (int z = -4; z <= 4; z += 8) level.setBlock(new BlockPos(x, 70, z), Blocks.STONE.defaultBlockState(), 3);
        // The player stands on the floor at (2.5, 64, 2.5), close to the coal block, which
        // replaced the floor block at the origin.
        ServerPlayer player = TestHost.player(level, 2.5, 64, 2.5);
        player.setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(Items.FLINT_AND_STEEL));
        return player;
    }

    @Test
    void flintAndSteelOnTopOfCoalSummonsTheTravelerOnTheSurfaceDiagonallyOff() {
        ServerLevel level = TestHost.server().overworld();
        // The top face of the coal block is clicked with flint and steel in hand.
        click(coalScene(level), new BlockPos(0, 63, 0), Direction.UP);
        List<EntityTraveler> travelers = all(level, EntityTraveler.class);
        assertEquals(1, travelers.size());
        EntityTraveler traveler = travelers.get(0);
        // |x| and |z| of 4 accept any of the four diagonal spots; y 71 is the top of the stone at
        // y 70, the highest surface there.
        assertEquals(4.0, Math.abs(traveler.getX()));
        assertEquals(4.0, Math.abs(traveler.getZ()));
        assertEquals(71.0, traveler.getY());
    }

    @Test
    void noTravelerForASideFaceAnotherBlockOrWithOneInRange() {
        ServerLevel level = TestHost.server().overworld();
        ServerPlayer player = coalScene(level);
        // A side face of the coal, and then the top of a block other than the coal, must both
        // leave the level with no traveler.
        click(player, new BlockPos(0, 63, 0), Direction.NORTH);
        click(player, new BlockPos(2, 63, 0), Direction.UP);
        assertEquals(0, all(level, EntityTraveler.class).size());
        // The first valid click summons one traveler; the second finds that traveler in range and
        // adds none, so the count stays at one.
        click(player, new BlockPos(0, 63, 0), Direction.UP);
        click(player, new BlockPos(0, 63, 0), Direction.UP);
        assertEquals(1, all(level, EntityTraveler.class).size());
    }

    private static EntityKing king(ServerLevel level) {
        TestHost.floor(level, 20);
        // The king is spawned at the origin on a floor of radius 20, so the blocks in the tests
        // lie on solid ground around him.
        return EntityInit.KING.get().spawn(level, new BlockPos(0, 64, 0), EntitySpawnReason.SPAWN_ITEM_USE);
    }

    private static int drops(ServerLevel level, BlockPos pos, net.minecraft.world.item.Item item) {
        // Inflating the unit box of pos by 1 covers the 3×3×3 blocks around it, which catches an
        // item that popped a little away from the block.
        return level.getEntitiesOfClass(ItemEntity.class, new AABB(pos).inflate(1), e -> e.getItem().is(item)).size();
    }

    @Test
    void kingBreaksPlacedAndRestoresBrokenBlocksWhenHeComesNear() {
        MinecraftServer server = TestHost.server();
        ServerLevel level = server.overworld();
        EntityKing king = king(level);
        // The placed spot is 8 blocks along +X and the broken one 6 blocks along −X, both on the
        // far sides of the king at the origin.
        BlockPos placed = new BlockPos(8, 64, 0), broken = new BlockPos(-6, 64, 0);
        level.setBlock(broken, Blocks.STONE.defaultBlockState(), 3);
        // The player stands at z 19.5, well away from both spots, and has two iron blocks.
        ServerPlayer player = TestHost.player(level, 0.5, 64, 19.5);
        player.setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(Items.IRON_BLOCK, 2));
        // Clicking the top of the block below the placed spot puts the iron block at that spot.
        click(player, placed.below(), Direction.UP);
        player.gameMode.destroyBlock(broken);
        assertTrue(level.getBlockState(placed).is(Blocks.IRON_BLOCK));
        assertTrue(level.getBlockState(broken).isAir());
        // The place listener records the state to remove later; the break listener records the
        // state that was there, so it can be put back.
        assertEquals(Blocks.IRON_BLOCK.defaultBlockState(), king.DESTROY_BLOCKS.get(placed));
        assertEquals(Blocks.STONE.defaultBlockState(), king.FIX_BLOCKS.get(broken));

        // With the king still at the origin, one tick leaves both entries, so he is not close
        // enough to either spot yet.
        TestHost.tick(server, 1);
        assertEquals(1, king.DESTROY_BLOCKS.size());
        assertEquals(1, king.FIX_BLOCKS.size());

        // At (6.5, 64, 0.5) the king is 2 blocks from the iron block's centre (8.5) but 12 from
        // the broken spot's centre (−5.5), so only the iron block is handled.
        king.setPos(6.5, 64, 0.5);
        TestHost.tick(server, 1);
        assertTrue(level.getBlockState(placed).isAir());
        // Removing the placed block drops it as an item, and its entry is cleared while the broken
        // entry stays.
        assertEquals(1, drops(level, placed, Items.IRON_BLOCK));
        assertTrue(king.DESTROY_BLOCKS.isEmpty());
        assertEquals(1, king.FIX_BLOCKS.size());

        // At x −4.5 the king is 1 block from the broken spot's centre, so the stone comes back and
        // FIX_BLOCKS empties.
        king.setPos(-4.5, 64, 0.5);
        TestHost.tick(server, 1);
        assertTrue(level.getBlockState(broken).is(Blocks.STONE));
        assertTrue(king.FIX_BLOCKS.isEmpty());
    }

    @Test
    void kingIgnoresBlocksPlacedByNonPlayersAndBeyondTen() {
        ServerLevel level = TestHost.server().overworld();
        EntityKing king = king(level);
        // The event is posted straight to the bus with a traveler as the placer, at 5 blocks from
        // the king. No block is set, and no entry may be recorded.
        BlockEvent.EntityPlaceEvent.BUS.post(new BlockEvent.EntityPlaceEvent(level, new BlockPos(5, 64, 0), Blocks.STONE.defaultBlockState(), new EntityTraveler(level)));
        ServerPlayer player = TestHost.player(level, 0.5, 64, 19.5);
        player.setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(Items.IRON_BLOCK, 1));
        // The player's iron block goes to (12, 64, 0), 12 blocks from the king. The block itself
        // is placed, but the map stays empty.
        click(player, new BlockPos(12, 63, 0), Direction.UP);
        assertTrue(level.getBlockState(new BlockPos(12, 64, 0)).is(Blocks.IRON_BLOCK));
        assertTrue(king.DESTROY_BLOCKS.isEmpty());
    }
}
