/*
 * The bosses and their loot: each boss spawned in a stand-in server level beside a
 * server player and ticked: bars, attacks, phases and healing, its loot table, and death resetting
 * its dungeon's WorldCustomData record.
 */
package com.vallenex.dungeonsmod;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.vallenex.dungeonsmod.entity.boss.EntityCrawler;
import com.vallenex.dungeonsmod.entity.boss.EntityDeserted;
import com.vallenex.dungeonsmod.entity.boss.EntityIronSlime;
import com.vallenex.dungeonsmod.entity.boss.EntityKing;
import com.vallenex.dungeonsmod.entity.boss.EntityKraken;
import com.vallenex.dungeonsmod.entity.boss.EntityPhoenix;
import com.vallenex.dungeonsmod.entity.boss.EntityRefractor;
import com.vallenex.dungeonsmod.entity.boss.EntitySun;
import com.vallenex.dungeonsmod.init.EntityInit;
import com.vallenex.dungeonsmod.world.gen.WorldGenCustomStructures;
import com.vallenex.dungeonsmod.world.gen.generators.DungeonBase;
import com.vallenex.dungeonsmod.world.storage.WorldCustomData;

import java.lang.reflect.Field;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerBossEvent;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageTypes;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntitySpawnReason;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.projectile.hurtingprojectile.LargeFireball;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.enchantment.EnchantmentHelper;
import net.minecraft.world.item.enchantment.Enchantments;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.storage.ValueInput;
import net.minecraft.world.level.storage.ValueOutput;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * Every test works in the overworld of the server that TestHost hands out, with TestHost.floor
 * laid at 24 before the test runs. Bosses and players are placed at y 64, and positions are given
 * as block offsets from the origin.
 */
class BossesTest {
    private MinecraftServer server;
    private ServerLevel level;

    @BeforeEach
    void world() {
        server = TestHost.server();
        level = server.overworld();
        TestHost.floor(level, 24);
    }

    /**
     * STRUCTURE is the spawn reason, the same one a dungeon's placement would use, so any boss
     * setup keyed to that reason still runs.
     */
    private <T extends Mob> T spawn(EntityType<T> type, int x, int y, int z) {
        return type.spawn(level, new BlockPos(x, y, z), EntitySpawnReason.STRUCTURE);
    }

    /**
     * The max-health attribute is raised before setHealth because LivingEntity.setHealth clamps to
     * max health; without it, health values such as 1000 would be cut back to the default of 20.
     */
    private ServerPlayer player(double x, double z, float health) {
        ServerPlayer player = TestHost.player(level, x, 64, z);
        player.getAttribute(Attributes.MAX_HEALTH).setBaseValue(health);
        player.setHealth(health);
        return player;
    }

    /**
     * A single tick advances the whole server, so the bosses, the players and their effects all
     * move together.
     */
    private void tick(int ticks) {
        TestHost.tick(server, ticks);
    }

    /** The boss's own bar (a private field of each boss class): what its watchers are shown. */
    private static ServerBossEvent bar(Entity boss) {
        // getDeclaredFields only lists fields of the concrete class, not inherited ones. The first
        // field of type ServerBossEvent wins, so each boss class is expected to declare exactly
        // one.
        try {
            for (Field field : boss.getClass().getDeclaredFields())
                if (field.getType() == ServerBossEvent.class) {
                    // setAccessible is needed because the bar field is private; without it,
                    // field.get throws IllegalAccessException.
                    field.setAccessible(true);
                    return (ServerBossEvent) field.get(boss);
                }
        } catch (IllegalAccessException e) {
            // The checked exception is rethrown as an AssertionError, so a failed lookup fails the
            // test without every caller declaring throws.
            throw new AssertionError(e);
        }
        throw new AssertionError("no boss bar");
    }

    /**
     * A player-attack source makes the player the attacker, so a boss can inspect the player and
     * the item in their hand, as the iron slime's pickaxe rule does.
     */
    private DamageSource hitBy(ServerPlayer player) {
        return level.damageSources().playerAttack(player);
    }

    private void hold(ServerPlayer player, Item item) {
        player.setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(item));
    }

    /** Kills the boss: it drops from its loot table and its dungeon's record is emptied. */
    private void dies(LivingEntity boss, DungeonBase dungeon, Item drop) {
        WorldCustomData data = WorldCustomData.get(level);
        CompoundTag placed = new CompoundTag();
        placed.putBoolean("placed", true);
        if (dungeon != null) data.dungeonData.put(dungeon, placed);
        assertTrue(boss.hurtServer(level, level.damageSources().fellOutOfWorld(), 5000));
        assertTrue(boss.isDeadOrDying());
        if (dungeon != null) assertEquals(new CompoundTag(), data.dungeonData.snapshot(dungeon));
        // Only the boss's box grown by one block is searched for the drop, so loot that scatters
        // further away would not be found.
        assertFalse(level.getEntitiesOfClass(ItemEntity.class, boss.getBoundingBox().inflate(1), i -> i.getItem().is(drop)).isEmpty());
    }

    @Test
    void kingFightsItsWatcherPunishesEatingAndItsDeathResetsTheCastle() {
        EntityKing king = spawn(EntityInit.KING.get(), 0, 64, 0);
        ServerPlayer player = player(4, 0, 100);
        // The home is set to the spawn block itself.
        assertEquals(new BlockPos(0, 64, 0), king.getHomePosition());
        tick(1);
        // A single tick is enough for the king to pick up the player 4 blocks away as its target
        // and add them to the bar.
        assertEquals(player, king.getTarget());
        assertFalse(king.isResting());
        assertTrue(bar(king).getPlayers().contains(player));
        tick(40);
        assertTrue(player.getHealth() < 100);
        king.setHealth(125);
        tick(1);
        // Health 125 gives a bar at 0.5, which shows the king's maximum health is 250.
        assertEquals(0.5F, bar(king).getProgress(), 1e-6);
        hold(player, Items.COD);
        player.startUsingItem(InteractionHand.MAIN_HAND);
        tick(1);
        // Eating cod 4 blocks from the king is fatal within one tick.
        assertTrue(player.isDeadOrDying());
        dies(king, WorldGenCustomStructures.THE_CASTLE, Items.GOLD_BLOCK);
        // The king's own spawnAtLocation enchants a dropped golden hoe with Looting 4.
        ItemEntity hoe = king.spawnAtLocation(level, new ItemStack(Items.GOLDEN_HOE));
        assertEquals(4, EnchantmentHelper.getItemEnchantmentLevel(Enchantments.LOOTING, hoe.getItem()));
    }

    @Test
    void eatingIsPunishedByTheEatersOwnDistanceNotTheNearestWatchers() {
        // Both the king and the phoenix are checked the same way. Each round discards the boss and
        // both players, so the next round starts with no leftover watchers.
        for (EntityType<? extends Mob> type : List.of(EntityInit.KING.get(), EntityInit.PHOENIX.get())) {
            Mob boss = spawn(type, 0, 64, 0);
            ServerPlayer near = player(3.5, 0, 20);
            ServerPlayer eater = player(7.5, 0, 20);
            hold(eater, Items.COD);
            eater.startUsingItem(InteractionHand.MAIN_HAND);
            tick(1);
            // List.of compares in order, so the bar is expected to have added the nearer player
            // first.
            assertEquals(List.of(near, eater), List.copyOf(bar(boss).getPlayers()));
            // The eater, at 7.5 blocks, lives even though another watcher stands at 3.5;
            // punishment depends on the eater's own distance. Passing the type string names which
            // boss failed.
            assertFalse(eater.isDeadOrDying(), type.toString());
            boss.discard();
            near.discard();
            eater.discard();
        }
    }

    @Test
    void kingAndDesertedSpawnedAtNegativeCoordinatesStandInTheirBlock() {
        // At -10 a spawn centred at -9.5 floors back to block -10, while truncating toward zero
        // would give -9; the test pins the flooring for both bosses.
        BlockPos west = new BlockPos(-10, 64, -12);
        EntityKing king = spawn(EntityInit.KING.get(), west.getX(), west.getY(), west.getZ());
        assertEquals(List.of(west, west), List.of(king.blockPosition(), king.getHomePosition()));
        assertEquals(west, spawn(EntityInit.DESERTED.get(), west.getX(), west.getY(), west.getZ()).blockPosition());
    }

    @Test
    void kingRestsGoesHomeAndHealsWithoutAWatcherNear() {
        EntityKing king = spawn(EntityInit.KING.get(), 0, 64, 0);
        king.setHealth(100);
        // With no player near, one tick puts the king to rest and heals it from 100 to 125.
        tick(1);
        assertTrue(king.isResting());
        assertEquals(125, king.getHealth());
        // Moved 20 blocks from home, the king is back within a block in 2 ticks, but from 5 blocks
        // away it walks, ending between 3 and 5 after one tick and under 2 after 60.
        king.setPos(20, 64, 0);
        tick(2);
        assertTrue(Math.abs(king.getX()) < 1);
        king.setPos(5, 64, 0);
        tick(1);
        assertTrue(king.getX() > 3 && king.getX() < 5);
        tick(60);
        assertTrue(king.getX() < 2);

        ServerPlayer player = player(14, 0, 100);
        // With a player 2 blocks away the king still snaps home from 12 blocks out.
        king.setPos(12, 64, 0);
        tick(2);
        assertTrue(Math.abs(king.getX()) < 1);
        king.setHealth(50);
        player.discard();
        tick(1);
        // Once the only watcher is gone, a single tick takes the king from 50 to its full 250 and
        // empties the bar.
        assertEquals(250, king.getHealth());
        assertTrue(bar(king).getPlayers().isEmpty());
    }

    @Test
    void kingLeapsFromHomeWithAHeavyHit() {
        EntityKing king = spawn(EntityInit.KING.get(), 0, 64, 0);
        // The 1000 health keeps the player alive through 200 ticks of fighting.
        ServerPlayer player = player(4, 0, 1000);
        boolean struck = false;
        for (int i = 0; i < 200 && !struck; i++) {
            float before = player.getHealth();
            // The heavy flag is read before the tick, so a loss of exactly 20 counts only if it
            // happens in a tick that began mid-leap. The loop stops at the first such hit.
            boolean heavy = king.isHeavyAttacking();
            tick(1);
            struck = heavy && before - player.getHealth() == 20;
        }
        assertTrue(struck);
        assertFalse(king.isHeavyAttacking());
    }

    @Test
    void kingWaitsForAGoldSacrificeKeepsItOverSaveAndExplodesWithoutOne() {
        EntityKing king = spawn(EntityInit.KING.get(), 2, 64, 2);
        BlockPos altar = new BlockPos(4, 64, 4);
        // The altar is registered directly in the king's list of sacrifice places.
        king.SACRIFICE_PLACES.add(altar);
        ServerPlayer player = player(5, 2, 1000);
        for (int i = 0; i < 300 && !king.isWaitingSacrifice(); i++) tick(1);
        // Twenty extra ticks show that the wait persists and that the king keeps losing health
        // while it waits.
        tick(20);
        assertTrue(king.isWaitingSacrifice());
        assertTrue(king.getHealth() < 250);
        level.setBlock(altar, Blocks.GOLD_BLOCK.defaultBlockState(), 3);
        tick(1);
        assertFalse(king.isWaitingSacrifice());
        assertEquals(250, king.getHealth());
        // The gold block restores full health, and it is consumed by the sacrifice.
        assertTrue(level.getBlockState(altar).isAir());

        for (int i = 0; i < 300 && !king.isWaitingSacrifice(); i++) tick(1);
        // The entity is saved and reloaded through the ValueOutput and ValueInput wrappers. The
        // home position, the altar list and the waiting flag must all survive the round trip.
        ValueOutput saved = new ValueOutput(new CompoundTag());
        king.saveWithoutId(saved);
        king.discard();
        EntityKing loaded = EntityInit.KING.get().create(level, EntitySpawnReason.STRUCTURE);
        loaded.load(new ValueInput(saved.tag()));
        assertEquals(new BlockPos(2, 64, 2), loaded.getHomePosition());
        assertEquals(List.of(altar), loaded.SACRIFICE_PLACES);
        assertTrue(loaded.isWaitingSacrifice());
        loaded.setHealth(3);
        // The reloaded king is left at 3 health with no gold placed. Within 300 ticks it removes
        // itself, the block under its home becomes air and the player is hurt, all of which points
        // to an explosion.
        level.addFreshEntity(loaded);
        for (int i = 0; i < 300 && !loaded.isRemoved(); i++) tick(1);
        assertTrue(loaded.isRemoved());
        assertTrue(level.getBlockState(new BlockPos(2, 63, 2)).isAir());
        assertTrue(player.getHealth() < 1000);
    }

    @Test
    void ironSlimeBarTouchAndDeathResetTheMines() {
        EntityIronSlime slime = spawn(EntityInit.IRON_SLIME.get(), 0, 64, 0);
        ServerPlayer player = player(8, 0, 1000);
        tick(1);
        assertTrue(bar(slime).getPlayers().contains(player));
        assertEquals(1.0F, bar(slime).getProgress(), 1e-6);
        // At full health, the phase the bar shows as 1.0, the slime has speed 0.58 and attack 8.
        assertEquals(0.58, slime.getAttribute(Attributes.MOVEMENT_SPEED).getBaseValue(), 1e-6);
        assertEquals(8.0, slime.getAttribute(Attributes.ATTACK_DAMAGE).getBaseValue(), 1e-6);
        assertTrue(player.hasEffect(MobEffects.MINING_FATIGUE));
        // Putting the player on the slime's own position causes the touch hit, which hurts and
        // applies slowness.
        player.setPos(slime.getX(), 64, slime.getZ());
        tick(1);
        assertTrue(player.getHealth() < 1000);
        assertTrue(player.hasEffect(MobEffects.SLOWNESS));
        // Pushing into a non-living entity hits it too, without knockback or slowness.
        EntityKraken kraken = spawn(EntityInit.KRAKEN.get(), 30, 64, 30);
        // The kraken's head part is not a living entity; pushing into it still takes health off
        // the kraken itself.
        slime.push(kraken.krakenPartHead);
        assertTrue(kraken.getHealth() < 300);
        dies(slime, WorldGenCustomStructures.THE_IRON_MINES, Items.IRON_INGOT);
    }

    @Test
    void ironSlimeShellTakesOnlyPickaxeHitsAndDropsAPhaseWhenBroken() {
        EntityIronSlime slime = spawn(EntityInit.IRON_SLIME.get(), 0, 64, 0);
        ServerPlayer player = player(30, 0, 1000);
        hold(player, Items.IRON_PICKAXE);
        float full = slime.getHealth();
        // Pickaxe hits return true but wear only the shell: after two hits of 5 the integrity is
        // 27 and health is unchanged.
        assertTrue(slime.hurtServer(level, hitBy(player), 5));
        assertTrue(slime.hurtServer(level, hitBy(player), 5));
        assertEquals(27, slime.getShellIntegrity());
        assertEquals(full, slime.getHealth());
        tick(10);
        slime.igniteForSeconds(5);
        // While the slime burns, a pickaxe hit takes 2 integrity, from 27 to 25.
        assertTrue(slime.hurtServer(level, hitBy(player), 5));
        assertEquals(25, slime.getShellIntegrity());
        hold(player, Items.STONE_SWORD);
        // A sword cannot hurt the shelled slime, and over 25 ticks the shell grows back from 25 to
        // 28.
        assertFalse(slime.hurtServer(level, hitBy(player), 5));
        assertEquals(full, slime.getHealth());
        tick(25);
        assertEquals(28, slime.getShellIntegrity());

        slime.setShellIntegrity(1);
        hold(player, Items.IRON_PICKAXE);
        // Breaking the last point of shell moves the slime to phase 4 within 2 ticks, refills the
        // shell to 28, sets its width to 2.5 and shows 0.8 on the bar.
        assertTrue(slime.hurtServer(level, hitBy(player), 5));
        tick(2);
        assertEquals(4, slime.getPhase());
        assertEquals(28, slime.getShellIntegrity());
        assertEquals(2.5F, slime.getBbWidth(), 1e-6);
        assertEquals(0.8F, bar(slime).getProgress(), 1e-6);
        // Phase 1 gives attack 29 and speed 0.9, and a sword now does hurt the slime.
        slime.setPhase(1);
        tick(1);
        assertEquals(29.0, slime.getAttribute(Attributes.ATTACK_DAMAGE).getBaseValue(), 1e-6);
        assertEquals(0.9, slime.getAttribute(Attributes.MOVEMENT_SPEED).getBaseValue(), 1e-6);
        hold(player, Items.STONE_SWORD);
        assertTrue(slime.hurtServer(level, hitBy(player), 5));
        assertTrue(slime.getHealth() < full);
    }

    @Test
    void krakenIsHitThroughItsPartsAndItsDeathResetsTheShip() {
        EntityKraken kraken = spawn(EntityInit.KRAKEN.get(), 0, 64, 0);
        ServerPlayer player = player(30, 0, 1000);
        tick(1);
        assertTrue(bar(kraken).getPlayers().contains(player));
        // The head part sits 4.5 above the kraken's position and the neck part sits 10.5 from it
        // horizontally, once one tick has placed the parts.
        assertEquals(kraken.getY() + 4.5, kraken.krakenPartHead.getY(), 1e-6);
        assertEquals(10.5, Math.hypot(kraken.krakenPartNeck.getX() - kraken.getX(), kraken.krakenPartNeck.getZ() - kraken.getZ()), 1e-3);
        // A hit on the kraken itself is refused; damage only lands through its parts, and a 10 hit
        // on the head takes exactly 10.
        assertFalse(kraken.hurtServer(level, hitBy(player), 10));
        assertEquals(300, kraken.getHealth());
        assertTrue(kraken.krakenPartHead.hurtServer(level, hitBy(player), 10));
        assertEquals(290, kraken.getHealth());
        // The 20-tick wait lets the first hit's invulnerability time pass before the second hit.
        // Tentacle 3 then takes 20 off for a 10 hit, from 290 to 270.
        tick(20);
        assertTrue(kraken.krakenPartTentacle3.hurtServer(level, hitBy(player), 10));
        assertEquals(270, kraken.getHealth());
        dies(kraken, WorldGenCustomStructures.THE_SHIP, Items.INK_SAC);
    }

    @Test
    void krakenBindsAPlayerAtItsHeadUntilATentacleIsHitOrThePlayerLeaves() {
        EntityKraken kraken = spawn(EntityInit.KRAKEN.get(), 0, 64, 0);
        // Huge health and full knockback resistance keep the player alive and standing close for
        // up to 800 ticks, until the kraken binds them.
        ServerPlayer player = player(4, 0, 100000);
        player.getAttribute(Attributes.KNOCKBACK_RESISTANCE).setBaseValue(1);
        for (int i = 0; i < 800 && kraken.getPlayerBinded() < 0; i++) tick(1);
        assertEquals(player.getId(), kraken.getPlayerBinded());
        tick(1);
        assertTrue(player.hasEffect(MobEffects.BLINDNESS) && player.hasEffect(MobEffects.WEAKNESS));
        assertTrue(kraken.krakenPartHead.position().distanceTo(player.position()) < 0.2);
        kraken.krakenPartTentacle1.hurtServer(level, hitBy(player), 1);
        // -1 means that no player is bound. A hit on a tentacle releases the player, and so does
        // the bound player leaving the level, within one tick.
        assertEquals(-1, kraken.getPlayerBinded());
        kraken.setPlayerBinded(player.getId());
        player.discard();
        tick(1);
        assertEquals(-1, kraken.getPlayerBinded());
    }

    @Test
    void desertedShootsFireballsHitsCloseAndItsDeathResetsTheHouse() {
        EntityDeserted deserted = spawn(EntityInit.DESERTED.get(), 0, 64, 0);
        ServerPlayer player = player(15, 0, 1000);
        // Within 10 ticks exactly one large fireball is inside 20 blocks of the boss, and over the
        // next 20 ticks it costs the player between 0 and 20 health.
        tick(10);
        assertTrue(bar(deserted).getPlayers().contains(player));
        assertEquals(1, level.getEntitiesOfClass(LargeFireball.class, deserted.getBoundingBox().inflate(20)).size());
        tick(20);
        assertTrue(player.getHealth() < 1000 && player.getHealth() > 980);
        player.setPos(5, 64, 0);
        float before = player.getHealth();
        // At 5 blocks, eight ticks of close hits take at least 20 health.
        tick(8);
        assertTrue(before - player.getHealth() >= 20);
        dies(deserted, WorldGenCustomStructures.THE_HOUSE, Items.BLAZE_ROD);
    }

    @Test
    void desertedFireArmourAnvilWaterAndSuffocation() {
        EntityDeserted deserted = spawn(EntityInit.DESERTED.get(), 0, 64, 0);
        tick(1);
        // One fire hit sets the fire armour to 100, after which an 8-point out-of-world hit takes
        // only 2 health.
        deserted.hurtServer(level, level.damageSources().inFire(), 4);
        assertEquals(100, deserted.getFireArmor());
        float health = deserted.getHealth();
        deserted.hurtServer(level, level.damageSources().fellOutOfWorld(), 8);
        assertEquals(health - 2, deserted.getHealth(), 1e-4);

        BlockPos feet = deserted.blockPosition();
        deserted.setHealth(100);
        level.setBlock(feet, Blocks.ANVIL.defaultBlockState(), 3);
        // An anvil at the feet is destroyed by the falling-anvil hit, and the hit leaves the boss
        // above its earlier 100 health.
        assertTrue(deserted.hurtServer(level, level.damageSources().source(DamageTypes.FALLING_ANVIL), 20));
        assertTrue(level.getBlockState(feet).isAir());
        assertTrue(deserted.getHealth() > 100);

        level.setBlock(feet, Blocks.WATER.defaultBlockState(), 3);
        // In water, armour drops to 0 and the width to 1.0 within 2 ticks. By 500 ticks armour is
        // back to 30, the width to 1.5, and the water block is gone.
        tick(2);
        assertEquals(0, deserted.getAttributeValue(Attributes.ARMOR));
        assertEquals(1.0F, deserted.getBbWidth());
        tick(500);
        assertEquals(30, deserted.getAttributeValue(Attributes.ARMOR));
        assertEquals(1.5F, deserted.getBbWidth());
        assertTrue(level.getBlockState(feet).isAir());

        List<BlockPos> wall = List.of(new BlockPos(0, 66, 0), new BlockPos(2, 65, 0), new BlockPos(1, 65, 1));
        // Gravel above the head and cobblestone beside the body are cleared within 10 ticks, while
        // the gold block is left in place.
        for (int i = 0; i < 3; i++) level.setBlock(wall.get(i), List.of(Blocks.GRAVEL, Blocks.COBBLESTONE, Blocks.GOLD_BLOCK).get(i).defaultBlockState(), 3);
        tick(10);
        assertTrue(level.getBlockState(wall.get(0)).isAir() && level.getBlockState(wall.get(1)).isAir());
        assertTrue(level.getBlockState(wall.get(2)).is(Blocks.GOLD_BLOCK));
    }

    @Test
    void crawlerSlamsEveryoneNearAndItsDeathResetsTheLab() {
        EntityCrawler crawler = spawn(EntityInit.CRAWLER.get(), 0, 64, 0);
        ServerPlayer near = player(6, 0, 1000);
        ServerPlayer far = player(20, 0, 100);
        tick(1);
        assertTrue(bar(crawler).getPlayers().containsAll(List.of(near, far)));
        // The far player at 20 blocks, holding 100 health, takes the first slam and is left at
        // exactly 25, a loss of 75.
        for (int i = 0; i < 200 && far.getHealth() == 100; i++) tick(1);
        assertEquals(25, far.getHealth(), 1e-3);
        // First the loop waits for the finisher to begin, then for it to end, and the far player
        // must have lost health during it.
        for (int i = 0; i < 300 && !crawler.isFinisherAttacking(); i++) tick(1);
        float before = far.getHealth();
        for (int i = 0; i < 100 && crawler.isFinisherAttacking(); i++) tick(1);
        assertTrue(far.getHealth() < before);
        dies(crawler, WorldGenCustomStructures.THE_LAB, Items.REDSTONE_BLOCK);
    }

    @Test
    void crawlerHealsFromHeartsAndLonelinessAndKeepsItsHearts() {
        EntityCrawler crawler = spawn(EntityInit.CRAWLER.get(), 0, 64, 0);
        BlockPos heart = new BlockPos(5, 64, 5);
        crawler.HEART_PLACES.add(heart);
        level.setBlock(heart, Blocks.REDSTONE_BLOCK.defaultBlockState(), 3);
        crawler.setHealth(100);
        // With a registered redstone heart and no player near, one tick heals 3.4. With the heart
        // gone and a player at 4 blocks, the next tick heals 0.4.
        tick(1);
        assertEquals(103.4F, crawler.getHealth(), 1e-4);
        level.setBlock(heart, Blocks.AIR.defaultBlockState(), 3);
        player(4, 0, 1000);
        tick(1);
        assertEquals(103.8F, crawler.getHealth(), 1e-4);
        // Saved mid-slam, the crawler comes back without the heavy flag its goal would have cleared.
        crawler.setHeavyAttack(true);
        ValueOutput saved = new ValueOutput(new CompoundTag());
        crawler.saveWithoutId(saved);
        EntityCrawler loaded = EntityInit.CRAWLER.get().create(level, EntitySpawnReason.STRUCTURE);
        loaded.load(new ValueInput(saved.tag()));
        assertEquals(List.of(heart), loaded.HEART_PLACES);
        assertFalse(loaded.isHeavyAttacking());
    }

    @Test
    void phoenixBarPunishesEatingNearAndHealsWhenUnwatched() {
        EntityPhoenix phoenix = spawn(EntityInit.PHOENIX.get(), 0, 64, 0);
        ServerPlayer far = player(8, 0, 20);
        ServerPlayer near = player(3, 0, 20);
        hold(far, Items.COD);
        far.startUsingItem(InteractionHand.MAIN_HAND);
        // Health 10 shows a bar of 0.5, so the phoenix's maximum is 20. The player eating at 8
        // blocks is left alone, while the one at 3 blocks dies.
        phoenix.setHealth(10);
        tick(1);
        assertTrue(bar(phoenix).getPlayers().containsAll(List.of(near, far)));
        assertEquals(0.5F, bar(phoenix).getProgress(), 1e-6);
        assertEquals(20, far.getHealth());
        hold(near, Items.COD);
        near.startUsingItem(InteractionHand.MAIN_HAND);
        tick(1);
        assertTrue(near.isDeadOrDying());
        far.discard();
        near.discard();
        // With both watchers gone, one tick restores the phoenix to its full 20.
        tick(1);
        assertEquals(20, phoenix.getHealth());
    }

    @Test
    void sunHangsShootsFireballsAndDropsFromItsTable() {
        EntitySun sun = spawn(EntityInit.SUN.get(), 0, 90, 0);
        // The player stands straight below the sun, at y 64 against the sun's 90.
        ServerPlayer player = player(0, 0, 1000);
        List<LargeFireball> shot = List.of();
        // The loop stops at the first tick in which a fireball shows up within 30 blocks; exactly
        // one is expected.
        for (int i = 0; i < 200 && shot.isEmpty(); i++) {
            tick(1);
            shot = level.getEntitiesOfClass(LargeFireball.class, sun.getBoundingBox().inflate(30));
        }
        assertEquals(1, shot.size());
        tick(40);
        assertTrue(player.getHealth() < 1000);
        // Exact equality checks that the sun never moves off y 90 while it shoots.
        assertEquals(90, sun.getY());
        assertTrue(bar(sun).getPlayers().contains(player));
        dies(sun, null, Items.SUNFLOWER);
    }

    @Test
    void refractorHitsInMeleeAndHealsWhenUnwatched() {
        EntityRefractor refractor = spawn(EntityInit.REFRACTOR.get(), 0, 64, 0);
        ServerPlayer player = player(3, 0, 20);
        // The first melee hit takes 8 of the player's 20 health.
        for (int i = 0; i < 200 && player.getHealth() == 20; i++) tick(1);
        assertTrue(bar(refractor).getPlayers().contains(player));
        assertEquals(12, player.getHealth());
        refractor.setHealth(50);
        player.discard();
        tick(1);
        // Unwatched, the refractor heals from 50 to 150 in one tick.
        assertEquals(150, refractor.getHealth());
    }
}
