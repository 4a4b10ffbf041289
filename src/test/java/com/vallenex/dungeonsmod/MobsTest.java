/*
 * The mod's non-boss mobs spawned in a stand-in server level
 * beside a server player and ticked by the server: rogue, anthermite, piranha and shark, slimond,
 * guard, the plain melee mobs, their loot tables, and EntityInit.rareSpawn and nativeType.
 */
package com.vallenex.dungeonsmod;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.vallenex.dungeonsmod.entity.EntityAnthermite;
import com.vallenex.dungeonsmod.entity.EntityPiranha;
import com.vallenex.dungeonsmod.entity.EntityRogue;
import com.vallenex.dungeonsmod.entity.EntitySlimond;
import com.vallenex.dungeonsmod.entity.dungeons.dungeon4.EntityGuard;
import com.vallenex.dungeonsmod.init.EntityInit;

import java.util.List;
import java.util.Map;
import java.util.NoSuchElementException;
import java.util.function.BooleanSupplier;

import net.minecraft.core.BlockPos;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.util.RandomSource;
import net.minecraft.world.Difficulty;
import net.minecraft.world.entity.EntitySpawnReason;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.api.distmarker.Dist;
import org.junit.jupiter.api.Test;

/**
 * Spawns the mod's non-boss mobs on prepared ground beside a server player, ticks the server and
 * checks behaviour seen from outside: targets, held items, positions, speed modifiers, health and
 * drops. until waits on AI outcomes by ticking until a condition holds or a tick budget runs out,
 * so no test depends on an exact tick count for such outcomes. Where exact numbers matter, such as
 * bite fire chance, touch damage or swim yaw and speed, the test calls the mob's methods or reads
 * its controls directly. The last test checks EntityInit.rareSpawn with a seeded random and looks
 * up types with nativeType.
 */
class MobsTest {

    private static boolean until(MinecraftServer server, int ticks, BooleanSupplier done) {
        // The condition is checked before each tick, so one that already holds costs no ticks, and
        // at most ticks ticks are run.
        for (int i = 0; i < ticks && !done.getAsBoolean(); i++) server.tickServer();
        // Returns the final check, so the caller's assertion fails when the budget ran out first.
        return done.getAsBoolean();
    }

    private static <T extends Mob> T spawn(ServerLevel level, EntityType<T> type, int x, int y, int z) {
        // Spawns at the given block with the spawn-egg reason and returns the mob that was
        // spawned.
        return type.spawn(level, new BlockPos(x, y, z), EntitySpawnReason.SPAWN_ITEM_USE);
    }

    private static void set(ServerLevel level, int x, int y, int z, Block block) {
        level.setBlock(new BlockPos(x, y, z), block.defaultBlockState(), 3);
    }

    private static boolean dropped(ServerLevel level, Mob mob, Item item) {
        // True if any dropped item of that kind lies in the mob's box grown by one block each way.
        return !level.getEntitiesOfClass(ItemEntity.class, mob.getBoundingBox().inflate(1.0D), e -> e.getItem().is(item)).isEmpty();
    }

    @Test
    void rogueChasesStealsOnceStaysAndDropsTheLoot() {
        MinecraftServer server = TestHost.server();
        ServerLevel level = server.overworld();
        TestHost.floor(level, 12);
        // The player faces +Z, away from the rogue, so it never flees.
        ServerPlayer player = TestHost.player(level, 0.5, 64, 0.5);
        player.setItemSlot(EquipmentSlot.MAINHAND, new ItemStack(Items.COD, 16));
        EntityRogue rogue = spawn(level, EntityInit.ROGUE.get(), 0, 64, -5);
        assertTrue(rogue.getMainHandItem().is(Items.STONE_SWORD));
        // An off-hand drop chance above 1.0 means whatever lands in that slot is dropped on death.
        assertTrue(rogue.getDropChance(EquipmentSlot.OFFHAND) > 1.0F);
        // The rogue starts out not persistent; taking an item makes it persistent.
        assertFalse(rogue.isPersistenceRequired());

        assertTrue(until(server, 300, () -> player.getHealth() < 20.0F));
        // The first hit takes exactly one cod from the 16, leaving 15.
        assertEquals(15, player.getMainHandItem().getCount());
        ItemStack stolen = rogue.getItemBySlot(EquipmentSlot.OFFHAND);
        assertTrue(stolen.is(Items.COD));
        assertEquals(1, stolen.getCount());
        assertTrue(rogue.isPersistenceRequired());
        float health = player.getHealth();
        // The second hit must take nothing: the count stays 15 and the off-hand holds the same
        // stack object.
        assertTrue(until(server, 300, () -> player.getHealth() < health));
        assertEquals(15, player.getMainHandItem().getCount());
        assertSame(stolen, rogue.getItemBySlot(EquipmentSlot.OFFHAND));

        rogue.hurtServer(level, player.damageSources().playerAttack(player), 100.0F);
        // A killing blow of 100 makes the stolen cod drop near the rogue.
        assertTrue(dropped(level, rogue, Items.COD));
    }

    @Test
    void rogueFleesOnlyWhileWatchedSneaksAndSprintsOnlyAtTwoAndAHalf() {
        MinecraftServer server = TestHost.server();
        ServerLevel level = server.overworld();
        // A floor wedge inside the player's view: wherever the rogue walks, the player sees it.
        for (int z = -20; z <= 0; z++)
            for (int x = z; x <= -z; x++) set(level, x, 63, z, Blocks.STONE);
        ServerPlayer player = TestHost.player(level, 0.5, 64, 0.5);
        // Yaw 180 turns the player toward −Z, where the rogue and the wedge are.
        player.setYRot(180.0F);
        EntityRogue rogue = spawn(level, EntityInit.ROGUE.get(), 0, 64, -3);
        assertTrue(until(server, 300, () -> rogue.getTarget() == player));
        // While watched, the rogue moves away at modifier 2.25, sneaking and not sprinting.
        assertEquals(2.25D, rogue.getMoveControl().getSpeedModifier());
        assertTrue(rogue.isShiftKeyDown());
        assertFalse(rogue.isSprinting());
        float start = rogue.distanceTo(player);
        TestHost.tick(server, 15);
        assertEquals(20.0F, player.getHealth());
        // After 15 ticks the player is unhurt and the rogue is farther away than at the start.
        assertTrue(rogue.distanceTo(player) > start, "fled from " + start + " to " + rogue.position());

        // Once its target is gone the rogue stops fleeing and strolls again.
        player.discard();
        TestHost.tick(server, 100);
        assertNull(rogue.getTarget());
        Vec3 stopped = rogue.position();
        // The rogue has up to 1500 ticks to wander more than half a block from where it stopped.
        assertTrue(until(server, 1500, () -> rogue.position().distanceTo(stopped) > 0.5D));

        // Behind a wall the watching player has no line of sight, so the rogue attacks instead.
        ServerPlayer watcher = TestHost.player(level, 0.5, 64, 0.5);
        watcher.setYRot(180.0F);
        // A three-high stone wall at z −1 stands between the watcher and the rogue at z −2.
        for (int y = 64; y <= 66; y++) set(level, 0, y, -1, Blocks.STONE);
        EntityRogue hidden = spawn(level, EntityInit.ROGUE.get(), 0, 64, -2);
        hidden.setTarget(watcher);
        TestHost.tick(server, 1);
        // Unseen, the rogue pursues its target at modifier 1.0 instead of fleeing.
        assertEquals(1.0D, hidden.getMoveControl().getSpeedModifier());

        // A rogue alone on a pillar (no stroll spot) sprints at speed 2.5 and sneaks at 2.25.
        set(level, 40, 63, 40, Blocks.STONE);
        EntityRogue runner = spawn(level, EntityInit.ROGUE.get(), 40, 64, 40);
        // The speed passed to navigation decides the gait: 2.5 makes the rogue sprint, and 2.25
        // makes it sneak.
        runner.getNavigation().moveTo(45.5, 64, 40.5, 2.5D);
        TestHost.tick(server, 1);
        assertTrue(runner.isSprinting());
        assertFalse(runner.isShiftKeyDown());
        runner.getNavigation().moveTo(45.5, 64, 40.5, 2.25D);
        TestHost.tick(server, 1);
        assertFalse(runner.isSprinting());
        assertTrue(runner.isShiftKeyDown());
    }

    @Test
    void anthermiteTakesOneSugarAndStandsStillWhileEatingIt() {
        MinecraftServer server = TestHost.server();
        ServerLevel level = server.overworld();
        TestHost.floor(level, 12);
        ServerPlayer player = TestHost.player(level, 0.5, 64, 0.5);
        player.setItemSlot(EquipmentSlot.MAINHAND, new ItemStack(Items.SUGAR, 5));
        EntityAnthermite anthermite = spawn(level, EntityInit.ANTHERMITE.get(), 4, 64, 0);
        // The anthermite, 4 blocks away, takes one of the five sugar, leaving four in the player's
        // hand.
        assertTrue(until(server, 300, () -> player.getMainHandItem().getCount() == 4));
        assertTrue(anthermite.getMainHandItem().is(Items.SUGAR));
        assertEquals(1, anthermite.getMainHandItem().getCount());

        // Five ticks let it settle before its health and position are read.
        TestHost.tick(server, 5);
        float health = player.getHealth();
        Vec3 eating = anthermite.position();
        TestHost.tick(server, 95);
        assertTrue(anthermite.haveSugar());
        assertEquals(health, player.getHealth());
        // Over the next 95 ticks it keeps the sugar, deals no damage and drifts less than 0.2
        // blocks.
        assertTrue(anthermite.position().distanceTo(eating) < 0.2D);
        assertTrue(until(server, 40, () -> !anthermite.haveSugar()));
        // Once the sugar is gone it attacks again.
        assertTrue(until(server, 300, () -> player.getHealth() < health));
    }

    @Test
    void anthermitePicksOnlyOneSugarIgnitesOneHitInTenAndDrownsInWater() {
        MinecraftServer server = TestHost.server();
        ServerLevel level = server.overworld();
        TestHost.floor(level, 12);
        EntityAnthermite anthermite = spawn(level, EntityInit.ANTHERMITE.get(), 0, 64, 0);
        ItemEntity cod = new ItemEntity(level, 0.5, 64, 0.5, new ItemStack(Items.COD));
        ItemEntity sugar = new ItemEntity(level, 0.5, 64, 0.5, new ItemStack(Items.SUGAR, 3));
        level.addFreshEntity(cod);
        level.addFreshEntity(sugar);
        TestHost.tick(server, 1);
        // In one tick it takes a single sugar from the stack of three and leaves the cod; neither
        // item entity is removed.
        assertEquals(1, anthermite.getMainHandItem().getCount());
        assertEquals(2, sugar.getItem().getCount());
        assertEquals(1, cod.getItem().getCount());
        assertFalse(sugar.isRemoved() || cod.isRemoved());

        ServerPlayer player = TestHost.player(level, 1.5, 64, 0.5);
        int burnt = 0;
        for (int i = 0; i < 90; i++) {
            // Clearing invulnerableTime lets every direct hit land, so all 90 hits count.
            player.invulnerableTime = 0;
            assertTrue(anthermite.doHurtTarget(level, player));
            if (player.isOnFire()) burnt++;
            player.clearFire();
        }
        // Fire on about one hit in ten would give around 9; the test only requires at least one
        // and fewer than 45.
        assertTrue(burnt > 0 && burnt < 45, "burnt " + burnt);

        set(level, 8, 64, 8, Blocks.WATER);
        EntityAnthermite swimmer = spawn(level, EntityInit.ANTHERMITE.get(), 8, 64, 8);
        // An anthermite spawned inside water must be dead or dying within 30 ticks, while the dry
        // one lives.
        assertTrue(until(server, 30, swimmer::isDeadOrDying));
        assertTrue(anthermite.isAlive());
    }

    @Test
    void piranhaAndSharkTargetAPlayerBeyondThreeBlocksHoldAtItAndBite() {
        MinecraftServer server = TestHost.server();
        ServerLevel level = server.overworld();
        // A stone row at y 60 from x 0 to 5, with water only in a two-block column at x 0; the
        // player stands at x 2.5.
        for (int x = 0; x <= 5; x++) set(level, x, 60, 0, Blocks.STONE);
        // The only water is the fish's column, so it cannot wander more than 3 blocks from the dry spot at x 2.
        set(level, 0, 61, 0, Blocks.WATER);
        set(level, 0, 62, 0, Blocks.WATER);
        ServerPlayer player = TestHost.player(level, 2.5, 61, 0.5);
        for (EntityType<? extends EntityPiranha> type : List.of(EntityInit.PIRANHA.get(), EntityInit.SHARK.get())) {
            player.teleportTo(2.5, 61, 0.5);
            player.setDeltaMovement(Vec3.ZERO);
            EntityPiranha fish = spawn(level, type, 0, 61, 0);
            // At 2 blocks the player gets no target over 60 ticks, and the fish keeps a full 300
            // air in its water.
            TestHost.tick(server, 60);
            assertNull(fish.getTarget());
            assertEquals(300, fish.getAirSupply());

            // Moving the player to x 5.5 puts them 5 blocks from the fish, beyond three.
            player.teleportTo(5.5, 61, 0.5);
            assertTrue(until(server, 300, () -> fish.getTarget() == player));
            assertEquals(player.getX(), fish.getX(), 0.1D);
            assertEquals(player.getZ(), fish.getZ(), 0.1D);
            // The fish must hold at the player's x and z and at three quarters of their eye
            // height, within 0.1.
            assertEquals(player.getY() + player.getEyeHeight() * 0.75D, fish.getY(), 0.1D);
            float health = player.getHealth();
            // The fish must bite within 60 ticks; it is then discarded so the next type starts
            // alone.
            assertTrue(until(server, 60, () -> player.getHealth() < health));
            fish.discard();
        }
    }

    @Test
    void fishSwimWaypointsSinkIdleFallOnLandAndSpawnOnlyInWaterOffPeaceful() {
        MinecraftServer server = TestHost.server();
        ServerLevel level = server.overworld();
        for (int x = 0; x <= 10; x++) {
            set(level, x, 60, 0, Blocks.STONE);
            set(level, x, 61, 0, Blocks.WATER);
        }
        EntityPiranha swimmer = spawn(level, EntityInit.PIRANHA.get(), 0, 61, 0);
        swimmer.setYRot(0.0F);
        assertTrue(swimmer.getNavigation().moveTo(8.5, 61, 0.5, 1.0D));
        TestHost.tick(server, 1);
        // After one tick toward +X the yaw is −90, the speed 0.0625 and the look target at x 2.5,
        // ahead of the fish at 0.5.
        assertEquals(-90.0F, swimmer.getYRot(), 1.0E-3F);
        assertEquals(0.0625F, swimmer.getSpeed(), 1.0E-5F);
        assertEquals(2.5D, swimmer.getLookControl().getWantedX(), 1.0E-6D);
        TestHost.tick(server, 1);
        // The speed rises on the second tick, and the fish must pass x 7 within 100 ticks.
        assertEquals(0.1171875F, swimmer.getSpeed(), 1.0E-5F);
        assertTrue(until(server, 100, () -> swimmer.getX() > 7.0D));

        for (int y = 61; y <= 66; y++) set(level, 20, y, 20, Blocks.WATER);
        set(level, 20, 60, 20, Blocks.STONE);
        EntityPiranha idle = spawn(level, EntityInit.PIRANHA.get(), 20, 64, 20);
        TestHost.tick(server, 10);
        // In a deep column with no goal, the piranha sinks slightly in 10 ticks but stays between
        // y 63.7 and 64, with full air.
        assertTrue(idle.getY() < 64.0D && idle.getY() > 63.7D, "y " + idle.getY());
        assertEquals(300, idle.getAirSupply());

        TestHost.fill(level, 30, 4, Blocks.STONE.defaultBlockState());
        EntityPiranha landed = spawn(level, EntityInit.PIRANHA.get(), 0, 40, 0);
        Mob mimic = spawn(level, EntityInit.MIMIC.get(), 2, 40, 0);
        TestHost.tick(server, 6);
        // Spawned at the same height on dry ground, the piranha falls more than half a block
        // further than the mimic in 6 ticks.
        assertTrue(landed.getY() < mimic.getY() - 0.5D);

        assertTrue(idle.checkSpawnRules(level, EntitySpawnReason.NATURAL));
        // Natural spawn rules accept the piranha in water and refuse it on land; peaceful
        // difficulty refuses it in water too.
        assertFalse(landed.checkSpawnRules(level, EntitySpawnReason.NATURAL));
        server.setDifficulty(Difficulty.PEACEFUL, true);
        assertFalse(idle.checkSpawnRules(level, EntitySpawnReason.NATURAL));
    }

    @Test
    void slimondOnlyHopsAndHurtsByTouchThroughArmour() {
        MinecraftServer server = TestHost.server();
        ServerLevel level = server.overworld();
        TestHost.floor(level, 16);
        EntitySlimond slimond = spawn(level, EntityInit.SLIMOND.get(), 0, 64, 0);
        double top = 64.0D, path = 0.0D;
        int grounded = 0, longest = 0;
        for (int i = 0; i < 200; i++) {
            Vec3 before = slimond.position();
            TestHost.tick(server, 1);
            // Counts consecutive ticks on the ground; after ten such ticks it must not move at
            // all, so it gets about only by hopping.
            grounded = slimond.onGround() ? grounded + 1 : 0;
            longest = Math.max(longest, grounded);
            top = Math.max(top, slimond.getY());
            path += slimond.position().distanceTo(before);
            if (grounded >= 10) assertTrue(slimond.position().distanceTo(before) < 0.01D, "walked at tick " + i);
        }
        // Rising above 64.2, travelling over 2 blocks in all, and resting for at least 15 ground
        // ticks together show hops with idle gaps.
        assertTrue(top > 64.2D);
        assertTrue(path > 2.0D, "path " + path);
        assertTrue(longest >= 15);

        // With a target it hops three times as often.
        ServerPlayer player = TestHost.player(level, slimond.getX() + 3.0D, 64, slimond.getZ());
        // 35 ticks let it take the player as its target before the hop gaps are measured.
        TestHost.tick(server, 35);
        longest = 0;
        for (int i = 0; i < 40; i++) {
            TestHost.tick(server, 1);
            grounded = slimond.onGround() ? grounded + 1 : 0;
            longest = Math.max(longest, grounded);
        }
        // With a target, no ground run in 40 ticks may exceed 8 ticks.
        assertTrue(longest <= 8, "longest " + longest);
        assertTrue(until(server, 300, () -> slimond.distanceTo(player) < 1.2F));
        player.setItemSlot(EquipmentSlot.CHEST, new ItemStack(Items.IRON_CHESTPLATE));
        player.setHealth(20.0F);
        player.invulnerableTime = 0;
        slimond.playerTouch(player);
        // Touching the player in an iron chestplate still takes 4 points, from 20 to 16.
        assertEquals(16.0F, player.getHealth(), 1.0E-4F);
    }

    @Test
    void meleeMobsHuntAndHitThePlayer() {
        MinecraftServer server = TestHost.server();
        ServerLevel level = server.overworld();
        TestHost.floor(level, 12);
        ServerPlayer player = TestHost.player(level, 0.5, 64, 0.5);
        for (EntityType<? extends Mob> type : List.of(EntityInit.MIMIC.get(), EntityInit.NINJA.get(), EntityInit.SCIENTIST.get(),
                EntityInit.SLIMEWOLF.get(), EntityInit.TINY_IRON_SLIME.get())) {
            Mob mob = spawn(level, type, 5, 64, 0);
            // The type name labels the failure, and each mob is discarded and the player healed
            // before the next one.
            assertTrue(until(server, 400, () -> player.getHealth() < 20.0F), type.toString());
            mob.discard();
            player.setHealth(20.0F);
        }
    }

    @Test
    void guardsSpareTheirSideAndAttackOthers() {
        MinecraftServer server = TestHost.server();
        ServerLevel level = server.overworld();
        TestHost.floor(level, 12);
        EntityGuard guard = spawn(level, EntityInit.KING_GUARD.get(), 0, 64, 0);
        spawn(level, EntityInit.KING_GUARD.get(), 2, 64, 0);
        spawn(level, EntityInit.KING.get(), 0, 64, 4);
        TestHost.tick(server, 60);
        // Next to another guard and the king, the guard has no target after 60 ticks.
        assertNull(guard.getTarget());
        Mob mimic = spawn(level, EntityInit.MIMIC.get(), -3, 64, 0);
        // A mimic spawned 3 blocks away is attacked and loses health.
        assertTrue(until(server, 300, () -> mimic.getHealth() < mimic.getMaxHealth()));
    }

    @Test
    void mobsKilledByAPlayerDropFromTheirLootTables() {
        MinecraftServer server = TestHost.server();
        ServerLevel level = server.overworld();
        TestHost.floor(level, 12);
        ServerPlayer player = TestHost.player(level, 10.5, 64, 10.5);
        // Map.of has no set order, so spawn x values are handed out in turn in steps of 4,
        // starting at −6, whatever the order.
        Map<EntityType<? extends Mob>, Item> loot = Map.of(EntityInit.PIRANHA.get(), Items.COD, EntityInit.ANTHERMITE.get(), Items.SUGAR,
                EntityInit.SLIMOND.get(), Items.SLIME_BALL, EntityInit.MIMIC.get(), Items.CHEST, EntityInit.SLIMEWOLF.get(), Items.SLIME_BALL);
        int x = -10;
        for (Map.Entry<EntityType<? extends Mob>, Item> entry : loot.entrySet()) {
            Mob mob = spawn(level, entry.getKey(), x += 4, 64, -8);
            // Player-attack damage of 1000 kills in one hit, so the loot table for a player kill
            // applies.
            assertTrue(mob.hurtServer(level, player.damageSources().playerAttack(player), 1000.0F));
            assertTrue(mob.isDeadOrDying());
            assertTrue(dropped(level, mob, entry.getValue()), entry.getKey().toString());
        }
    }

    @Test
    void rareSpawnAndNativeType() {
        TestHost.boot(Dist.DEDICATED_SERVER);
        RandomSource random = RandomSource.create(1L);
        // With false as the last argument the call returns false even for 2.0.
        assertFalse(EntityInit.rareSpawn(random, 2.0D, false));
        assertTrue(EntityInit.rareSpawn(random, 0.0D, true));
        assertTrue(EntityInit.rareSpawn(random, 1.5D, true));
        // With true, the values 0.0, 1.5 and NaN each pass.
        assertTrue(EntityInit.rareSpawn(random, Double.NaN, true));
        int passed = 0;
        for (int i = 0; i < 3000; i++) {
            assertTrue(EntityInit.rareSpawn(random, 0.8D, true));
            // Over 3000 draws 0.8 must pass every time, while 0.3 must pass between 850 and 1150
            // times.
            if (EntityInit.rareSpawn(random, 0.3D, true)) passed++;
        }
        assertTrue(passed > 850 && passed < 1150, "passed " + passed);
        assertSame(EntityInit.SHARK.get(), EntityInit.nativeType("shark"));
        // nativeType returns the registered type for a known id path and throws
        // NoSuchElementException for an unknown one.
        assertThrows(NoSuchElementException.class, () -> EntityInit.nativeType("dragon"));
    }
}
