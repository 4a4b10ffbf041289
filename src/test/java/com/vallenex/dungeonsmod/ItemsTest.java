/*
 * The home gem, back pergamine, sun overdrive and spawn eggs, used through the stand-in
 * server player's own item use (the game mode's useItem/useItemOn, the use countdown, early release).
 */
package com.vallenex.dungeonsmod;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.vallenex.dungeonsmod.init.EntityInit;
import com.vallenex.dungeonsmod.init.ItemsInit;
import com.vallenex.dungeonsmod.items.ItemHomeGem;
import com.vallenex.dungeonsmod.items.ItemSunOverdrive;
import com.vallenex.dungeonsmod.items.NativeItemData;
import com.vallenex.dungeonsmod.util.TeleportHelper;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.registries.Registries;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.clock.WorldClocks;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.HorizontalDirectionalBlock;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;
import org.junit.jupiter.api.Test;

/**
 * Uses the mod's items through the player's item-use path and server ticks, then checks the world
 * and the per-stack data kept through NativeItemData. The home gem is linked to an overworld bed
 * from the nether, and the tests follow its 100-tick use, the warp, the stored cooldown, its
 * tooltip and bar, and its failure cases. The back pergamine returns a player who died in the
 * overworld and respawned in the nether. The sun overdrive advances the overworld clock after a
 * 200-tick use. During a use the cooldown sits in the player's cooldown tracker; afterwards it is
 * a counter on the stack that ticks down and blocks new uses. The last test right-clicks the spawn
 * egg of each registered entity type.
 */
class ItemsTest {
    /**
     * The overworld bed that the home gem links to; the gem stores its asLong form as HomePos.
     */
    private static final BlockPos BED = new BlockPos(4, 64, 4);

    private static ServerPlayer holding(ServerLevel level, Item item, int count) {
        // Lays a floor of radius 12 and puts the player on it at (0.5, 64, 0.5), holding count of
        // the item in the main hand.
        TestHost.floor(level, 12);
        ServerPlayer player = TestHost.player(level, 0.5, 64, 0.5);
        player.setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(item, count));
        return player;
    }

    private static InteractionResult use(ServerPlayer player) {
        // Uses the held item without a target block and returns the game mode's InteractionResult,
        // which the tests compare with SUCCESS, PASS or FAIL.
        return player.gameMode.useItem(player, player.level(), player.getMainHandItem(), InteractionHand.MAIN_HAND);
    }

    private static ServerPlayer gemPlayerWithBed(MinecraftServer server) {
        TestHost.floor(server.overworld(), 12);
        // The bed is in the overworld while the player holds the gem in the nether, so a working
        // warp must cross dimensions.
        server.overworld().setBlock(BED, Blocks.RED_BED.defaultBlockState().setValue(HorizontalDirectionalBlock.FACING, Direction.NORTH), 3);
        ServerPlayer player = holding(server.getLevel(Level.NETHER), ItemsInit.HOME_GEM.get(), 1);
        // The respawn point names the bed's dimension and position, which is what the gem links
        // to.
        player.setRespawnPosition(new ServerPlayer.RespawnConfig(new ServerPlayer.RespawnData(Level.OVERWORLD, BED, 0.0F), false));
        return player;
    }

    private static List<String> tooltip(ItemStack stack) {
        // skip(1) drops the first line, the item name, so the list holds only the added lines as
        // plain strings.
        return stack.getTooltipLines(Item.TooltipContext.EMPTY, null, TooltipFlag.NORMAL).stream().skip(1).map(c -> c.getString()).toList();
    }

    private static long overworldClock(MinecraftServer server) {
        // Reads the total ticks of the overworld world clock, found in the registry by its key, so
        // the test can compare values before and after a use.
        return server.clockManager().getTotalTicks(server.registryAccess().lookupOrThrow(Registries.WORLD_CLOCK).getOrThrow(WorldClocks.OVERWORLD));
    }

    @Test
    void homeGemLinksChargesAndWarpsToTheBed() {
        MinecraftServer server = TestHost.server();
        ServerPlayer player = gemPlayerWithBed(server);
        ItemStack gem = player.getMainHandItem();
        // The first use links the gem: a flag, the dimension id and the bed position are stored on
        // the stack, and the linked gem shows a glint.
        assertEquals(InteractionResult.SUCCESS, use(player));
        var tag = NativeItemData.read(gem);
        assertTrue(tag.getBooleanOr("isLinked", false) && gem.getItem().isFoil(gem));
        assertEquals("minecraft:overworld", tag.getStringOr("Dimension", ""));
        assertEquals(BED.asLong(), tag.getLongOr("HomePos", 0));
        // The use is now running, and the player's cooldown tracker marks the gem until the use
        // ends.
        assertTrue(player.isUsingItem() && player.getCooldowns().isOnCooldown(gem));

        // After 99 ticks the player is still in the nether; the 100th tick finishes the use and
        // warps.
        TestHost.tick(server, 99);
        assertEquals(Level.NETHER, player.level().dimension());
        TestHost.tick(server, 1);
        assertEquals(Level.OVERWORLD, player.level().dimension());
        // The player must land within one block of (4.5, 64, 4.5), the centre of the bed's column.
        assertTrue(player.position().distanceTo(new Vec3(4.5, 64, 4.5)) <= 1.0, player.position().toString());
        // finishUsingItem set 18000; the same tick's inventory tick already took one.
        assertEquals(ItemHomeGem.MAX_COOLDOWN - 1, NativeItemData.cooldown(gem));
        TestHost.tick(server, 1);
        // Each further tick takes one more from the stored counter.
        assertEquals(ItemHomeGem.MAX_COOLDOWN - 2, NativeItemData.cooldown(gem));
        // MAX_COOLDOWN − 2 is 17998 ticks; 17998 / 20 is 899.9 seconds, shown floored as 14
        // minutes 59 seconds.
        assertEquals(List.of("Linked", "Cooldown: 14 minutes 59 seconds"), tooltip(gem));
        assertTrue(gem.getItem().isBarVisible(gem));
        // While the stored counter is above zero a new use returns PASS.
        assertEquals(InteractionResult.PASS, use(player));
    }

    @Test
    void homeGemBarReleaseFailuresAndCooldownRefresh() {
        MinecraftServer server = TestHost.server();
        ServerPlayer player = gemPlayerWithBed(server);
        ItemStack gem = player.getMainHandItem();
        Item item = gem.getItem();
        NativeItemData.cooldown(gem, 9000);
        // A stored cooldown of 9000, half of 18000, gives a bar width of 7.
        assertEquals(7, item.getBarWidth(gem));
        NativeItemData.cooldown(gem, 0);
        // At zero the bar is hidden.
        assertFalse(item.isBarVisible(gem));

        assertEquals(InteractionResult.SUCCESS, use(player));
        // Releasing after 50 of the 100 ticks cancels the use: the tracker's cooldown is cleared,
        // and 100 more ticks leave the player in the nether.
        TestHost.tick(server, 50);
        player.releaseUsingItem();
        assertFalse(player.getCooldowns().isOnCooldown(gem));
        TestHost.tick(server, 100);
        assertEquals(Level.NETHER, player.level().dimension());

        player.setRespawnPosition(null);
        // Without a respawn point the use fails and the gem is left unlinked and not in use.
        assertEquals(InteractionResult.FAIL, use(player));
        assertFalse(item.isFoil(gem) || player.isUsingItem());

        player.setRespawnPosition(new ServerPlayer.RespawnConfig(new ServerPlayer.RespawnData(Level.OVERWORLD, BED, 0.0F), false));
        assertEquals(InteractionResult.SUCCESS, use(player));
        player.releaseUsingItem();
        // The bed is removed while the respawn point still names it; the next use fails and
        // unlinks the gem too.
        server.overworld().setBlock(BED, Blocks.AIR.defaultBlockState(), 3);
        assertEquals(InteractionResult.FAIL, use(player));
        assertFalse(item.isFoil(gem) || player.isUsingItem());

        server.overworld().setBlock(BED, Blocks.RED_BED.defaultBlockState().setValue(HorizontalDirectionalBlock.FACING, Direction.NORTH), 3);
        // With the bed back and 50 ticks stored, use returns PASS; the gem stays linked but starts
        // no use and no tracker cooldown.
        NativeItemData.cooldown(gem, 50);
        assertEquals(InteractionResult.PASS, use(player));
        assertTrue(item.isFoil(gem));
        assertFalse(player.isUsingItem() || player.getCooldowns().isOnCooldown(gem));
    }

    private static void dieAndRespawnInNether(MinecraftServer server, ServerPlayer player) {
        ServerLevel nether = server.getLevel(Level.NETHER);
        TestHost.floor(nether, 12);
        // The nether respawn point is forced so that respawn puts the player in the nether at (8,
        // 64, 8).
        player.setRespawnPosition(new ServerPlayer.RespawnConfig(new ServerPlayer.RespawnData(Level.NETHER, new BlockPos(8, 64, 8), 0.0F), true));
        // An out-of-world hit of 1000 kills the player where they stand, which records the death
        // spot.
        player.hurtServer(player.level(), player.damageSources().fellOutOfWorld(), 1000.0F);
        player.respawn();
        assertEquals(Level.NETHER, player.level().dimension());
    }

    @Test
    void backPergamineReturnsToTheDeathSpotAndIsUsedUp() {
        MinecraftServer server = TestHost.server();
        ServerPlayer player = holding(server.overworld(), ItemsInit.BACK_PERGAMINE.get(), 3);
        // Death at (3.2, 64, −3.7) lies in block (3, 64, −4), whose centre is where the player is
        // later expected back.
        player.setPos(3.2, 64, -3.7);
        dieAndRespawnInNether(server, player);
        // The hand is filled again after respawn, so the use starts with three scrolls.
        player.setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(ItemsInit.BACK_PERGAMINE.get(), 3));
        assertEquals(InteractionResult.SUCCESS, use(player));
        TestHost.tick(server, 1);
        assertEquals(Level.OVERWORLD, player.level().dimension());
        // The return lands on the death block's centre, (3.5, 64, −3.5), and uses up one scroll,
        // so three become two.
        assertEquals(new Vec3(3.5, 64, -3.5), player.position());
        assertEquals(2, player.getMainHandItem().getCount());
        // The saved spot for this player's UUID is removed once used.
        assertFalse(TeleportHelper.playerBackMap.containsKey(player.getUUID()));
    }

    @Test
    void backPergamineKeptInCreativeAndItsSpotIsSpent() {
        MinecraftServer server = TestHost.server();
        ServerPlayer player = holding(server.overworld(), ItemsInit.BACK_PERGAMINE.get(), 1);
        // instabuild gives creative building, and the scroll count must then stay at 1 after use.
        player.getAbilities().instabuild = true;
        dieAndRespawnInNether(server, player);
        player.setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(ItemsInit.BACK_PERGAMINE.get(), 1));
        use(player);
        TestHost.tick(server, 1);
        assertEquals(Level.OVERWORLD, player.level().dimension());
        assertEquals(1, player.getMainHandItem().getCount());
        // After the player moves, a second use warps nowhere, because the single saved spot was
        // spent by the first use.
        player.setPos(6.5, 64, 6.5);
        use(player);
        TestHost.tick(server, 1);
        assertEquals(new Vec3(6.5, 64, 6.5), player.position());
    }

    @Test
    void sunOverdriveMovesTheOverworldClockAndLocksItself() {
        MinecraftServer server = TestHost.server();
        // The player is in the nether, yet the item must move the overworld clock.
        ServerPlayer player = holding(server.getLevel(Level.NETHER), ItemsInit.SUN_OVERDRIVE.get(), 1);
        ItemStack sun = player.getMainHandItem();
        long before = overworldClock(server);
        assertEquals(InteractionResult.SUCCESS, use(player));
        assertTrue(player.getCooldowns().isOnCooldown(sun));
        TestHost.tick(server, 199);
        // During the 199 ticks of use the clock advances only by the ticks that passed.
        assertEquals(before + 199, overworldClock(server));
        TestHost.tick(server, 1);
        // The 200th tick ends the use and adds 12000 on top of the 200 elapsed ticks.
        assertEquals(before + 200 + 12000, overworldClock(server));
        assertEquals(ItemSunOverdrive.MAX_COOLDOWN - 1, NativeItemData.cooldown(sun));
        // The tooltip shows the stored counter as minutes and seconds at 20 ticks per second.
        assertEquals(List.of("Cooldown: 119 minutes 59 seconds"), tooltip(sun));
        NativeItemData.cooldown(sun, 72000);
        // A stored cooldown of 72000 gives bar width 7, as the gem does at half its maximum.
        assertEquals(7, sun.getItem().getBarWidth(sun));
        assertTrue(sun.getItem().isBarVisible(sun));
    }

    @Test
    void sunOverdriveOnCooldownStartsNothingAndPlayerCooldownIsServerOnly() {
        MinecraftServer server = TestHost.server();
        ServerPlayer player = holding(server.overworld(), ItemsInit.SUN_OVERDRIVE.get(), 1);
        ItemStack sun = player.getMainHandItem();
        // With 10 ticks stored, use returns PASS and nothing starts, so 200 ticks only advance the
        // clock by 200.
        NativeItemData.cooldown(sun, 10);
        long before = overworldClock(server);
        assertEquals(InteractionResult.PASS, use(player));
        assertFalse(player.isUsingItem() || player.getCooldowns().isOnCooldown(sun));
        TestHost.tick(server, 200);
        assertEquals(before + 200, overworldClock(server));

        assertEquals(InteractionResult.SUCCESS, use(player));
        TestHost.tick(server, 20);
        // Releasing after 20 ticks clears the tracker cooldown the use had set.
        player.releaseUsingItem();
        assertFalse(player.getCooldowns().isOnCooldown(sun));

        // A Level built with true is client-side: there the use still succeeds and begins, but no
        // tracker cooldown is set.
        Level client = new Level(Level.OVERWORLD, true);
        Player local = new Player(client);
        local.setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(ItemsInit.SUN_OVERDRIVE.get()));
        assertEquals(InteractionResult.SUCCESS, local.getMainHandItem().use(client, local, InteractionHand.MAIN_HAND));
        assertTrue(local.isUsingItem());
        assertFalse(local.getCooldowns().isOnCooldown(local.getMainHandItem()));
    }

    @Test
    void eachSpawnEggSpawnsItsMob() {
        MinecraftServer server = TestHost.server();
        ServerLevel level = server.overworld();
        // Fills the ground with stone so each egg has a block to click.
        TestHost.fill(level, 63, 80, Blocks.STONE.defaultBlockState());
        ServerPlayer player = TestHost.player(level, 0.5, 64, 0.5);
        int x = 4, spawned = 0;
        for (var type : EntityInit.REGISTRY.getEntries()) {
            String path = type.getId().getPath();
            // tiny_iron_slime is skipped, so it needs no spawn egg.
            if (path.equals("tiny_iron_slime")) continue;
            // Each other type must have an egg named after its id path plus _spawn_egg;
            // orElseThrow fails the test if one is missing.
            var egg = ItemsInit.SPAWN_EGGS.stream().filter(e -> e.getId().getPath().equals(path + "_spawn_egg")).findFirst().orElseThrow();
            player.setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(egg.get()));
            BlockPos clicked = new BlockPos(x, 63, 20);
            assertEquals(InteractionResult.SUCCESS, player.gameMode.useItemOn(player, level, player.getMainHandItem(), InteractionHand.MAIN_HAND, new BlockHitResult(clicked, Direction.UP)), path);
            // Only entities of this type in the block above the clicked one are counted, and there
            // must be exactly one there.
            List<Entity> there = level.getEntities(player, new AABB(clicked.above()), e -> e.getType() == type.get());
            assertEquals(1, there.size(), path);
            assertEquals(clicked.above(), there.get(0).blockPosition(), path);
            // Moving x on by 4 keeps each spawn spot apart from the mobs spawned before.
            x += 4;
            spawned++;
        }
        // 19 registered types other than tiny_iron_slime must each have spawned.
        assertEquals(19, spawned);
    }
}
