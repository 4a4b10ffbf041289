/*
 * The traveler's trades grow tier by tier in a stand-in server level, dungeon tiers wait for
 * the dungeon's saved "complete" record (written here, behind the template hash check), trades pay
 * orbs and arm the 40-tick countdown, and the career and offers survive a save and load.
 */
package com.vallenex.dungeonsmod;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.vallenex.dungeonsmod.entity.EntityTraveler;
import com.vallenex.dungeonsmod.init.ItemsInit;
import com.vallenex.dungeonsmod.init.ProfessionsInit;
import com.vallenex.dungeonsmod.world.gen.WorldGenCustomStructures;
import com.vallenex.dungeonsmod.world.gen.generators.DungeonBase;
import com.vallenex.dungeonsmod.world.storage.WorldCustomData;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.core.component.DataComponents;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.tags.StructureTags;
import net.minecraft.util.RandomSource;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.ExperienceOrb;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.npc.villager.VillagerData;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.MapItem;
import net.minecraft.world.item.trading.MerchantOffer;
import net.minecraft.world.item.trading.MerchantOffers;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.levelgen.structure.BoundingBox;
import net.minecraft.world.level.saveddata.maps.MapDecorationTypes;
import net.minecraft.world.level.saveddata.maps.MapItemSavedData;
import net.minecraft.world.level.storage.ValueInput;
import net.minecraft.world.level.storage.ValueOutput;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.ModLoader;
import org.junit.jupiter.api.Test;

/**
 * The dungeon map prices checked here, 4 and 15 for Dungeon2 and Dungeon4, line up with the config
 * defaults edited in ModLoadingTest.
 */
class TravelerTest {

    /**
     * Lays a stone floor of radius 8 whose top is at y 64 and stands the traveler on the centre of
     * the origin block.
     */
    private static EntityTraveler traveler(ServerLevel level) {
        TestHost.floor(level, 8);
        EntityTraveler traveler = new EntityTraveler(level);
        traveler.setPos(0.5, 64, 0.5);
        level.addFreshEntity(traveler);
        return traveler;
    }

    /** The player takes the offer's result once in the trading menu, then closes it. */
    private static void trade(EntityTraveler traveler, ServerPlayer player, MerchantOffer offer) {
        // The trading player is set before notifyTrade, so the trade is credited to that player;
        // clearing it afterwards closes the menu, which the countdown waits for.
        traveler.setTradingPlayer(player);
        traveler.notifyTrade(offer);
        traveler.setTradingPlayer(null);
    }

    /**
     * Writes the dungeon's saved record as "complete" with its position packed as a long; that
     * position becomes the centre of the dungeon map offer.
     */
    private static void complete(ServerLevel level, DungeonBase dungeon, BlockPos pos) {
        CompoundTag record = new CompoundTag();
        record.putString("NativePlacement", "complete");
        record.putLong("BlockPos", pos.asLong());
        WorldCustomData.get(level).dungeonData.put(dungeon, record);
    }

    /**
     * Reads the raw written-book title of every item entity in the level, in the level's entity
     * order.
     */
    private static List<String> books(ServerLevel level) {
        return level.getAllEntities().stream().filter(e -> e instanceof ItemEntity).map(e -> ((ItemEntity) e).getItem())
                .map(s -> s.get(DataComponents.WRITTEN_BOOK_CONTENT).title().raw()).toList();
    }

    /**
     * Expects emeralds plus one compass as cost, a scale-2 map centred on x and z, a "+"
     * decoration of the monument type at the same point, and a translatable name. scale is cast to
     * int and the marker coordinates are compared as doubles.
     */
    private static void assertMapOffer(ServerLevel level, MerchantOffer offer, int emeralds, int x, int z, String name) {
        assertEquals(List.of(Items.EMERALD, emeralds, Items.COMPASS, 1), List.of(offer.getBaseCostA().getItem(), offer.getBaseCostA().getCount(), offer.getCostB().getItem(), offer.getCostB().getCount()));
        ItemStack map = offer.getResult();
        MapItemSavedData data = MapItem.getSavedData(map, level);
        assertEquals(List.of(x, z, 2), List.of(data.centerX, data.centerZ, (int) data.scale));
        var marker = map.get(DataComponents.MAP_DECORATIONS).decorations().get("+");
        assertEquals(List.of(MapDecorationTypes.OCEAN_MONUMENT, (double) x, (double) z), List.of(marker.type(), marker.x(), marker.z()));
        assertEquals(Component.translatable(name), map.get(DataComponents.CUSTOM_NAME));
    }

    /**
     * Writes the traveler without its id into a new tag for reading back.
     */
    private static CompoundTag save(EntityTraveler traveler) {
        CompoundTag tag = new CompoundTag();
        traveler.saveWithoutId(new ValueOutput(tag));
        return tag;
    }

    /**
     * Missing keys read as -1, so an absent field cannot pass for a saved 0.
     */
    private static List<Integer> career(CompoundTag tag) {
        return List.of(tag.getIntOr("DungeonsCareerLevel", -1), tag.getIntOr("DungeonsPendingCareer", -1), tag.getIntOr("DungeonsRiches", -1));
    }

    @Test
    void tierOneSellsSugarPergamineAndAMapToTheNearbyVillage() {
        ServerLevel level = TestHost.server().overworld();
        // The village box runs from 40 to 80 on x and z, so the expected map centre is (60, 60).
        level.addStructure(StructureTags.VILLAGE, new BoundingBox(40, 60, 40, 80, 70, 80));
        EntityTraveler traveler = traveler(level);
        MerchantOffers offers = traveler.getOffers();
        // With a village present, tier one holds three offers: sugar for emeralds, emeralds for
        // the pergamine, and the village map.
        assertEquals(3, offers.size());
        ItemStack sugar = offers.get(0).getBaseCostA();
        assertTrue(sugar.is(Items.SUGAR) && sugar.getCount() >= 4 && sugar.getCount() <= 5, sugar.toString());
        assertTrue(offers.get(0).getResult().is(Items.EMERALD));
        assertTrue(offers.get(1).getBaseCostA().is(Items.EMERALD) && offers.get(1).getResult().is(ItemsInit.BACK_PERGAMINE.get()));
        assertMapOffer(level, offers.get(2), 10, 60, 60, "filled_map.village");
        assertEquals(1, traveler.getVillagerData().level());
    }

    @Test
    void dungeonTiersWaitForTheSavedRecordThenDropTheBookAndSellTheMap() {
        MinecraftServer server = TestHost.server();
        ServerLevel level = server.overworld();
        ServerPlayer player = TestHost.player(level, 2, 64, 2);
        EntityTraveler traveler = traveler(level);
        MerchantOffers offers = traveler.getOffers();
        // Without any village, tier one holds only its two offers.
        assertEquals(2, offers.size());
        trade(traveler, player, offers.get(0));
        TestHost.tick(server, 80);
        // After a trade and 80 ticks the traveler stays at level 1 with no book, because the
        // dungeon record does not exist yet.
        assertEquals(List.of(2, 1, List.of()), List.of(offers.size(), traveler.getVillagerData().level(), books(level)));

        complete(level, WorldGenCustomStructures.THE_HOUSE, new BlockPos(300, 40, -200));
        // One 40-tick countdown after the record appears is enough to add the map at (300, -200)
        // for 2 emeralds and drop the first book.
        TestHost.tick(server, 40);
        assertEquals(3, offers.size());
        assertMapOffer(level, offers.get(2), 2, 300, -200, "filled_map.Dungeon1");
        assertEquals(List.of("The Lonely Villager"), books(level));

        List<DungeonBase> rest = List.of(WorldGenCustomStructures.THE_IRON_MINES, WorldGenCustomStructures.THE_SHIP, WorldGenCustomStructures.THE_CASTLE, WorldGenCustomStructures.THE_LAB);
        // Every remaining record is written up front, at x 1000, 2000, 3000 and 4000 with z 500,
        // so each later tier waits only on its trade.
        for (int i = 0; i < rest.size(); i++) complete(level, rest.get(i), new BlockPos(1000 * (i + 1), 40, 500));
        int[] prices = {4, 8, 15, 20};
        for (int i = 0; i < rest.size(); i++) {
            // The newest map is always the last offer. For i = 0 the traveler trades index 2,
            // reaches level 3, and adds index 3 at (1000, 500) for 4 emeralds named
            // filled_map.Dungeon2.
            trade(traveler, player, offers.get(offers.size() - 1));
            TestHost.tick(server, 40);
            assertEquals(i + 3, traveler.getVillagerData().level());
            assertMapOffer(level, offers.get(i + 3), prices[i], 1000 * (i + 1), 500, "filled_map.Dungeon" + (i + 2));
        }
        assertEquals(List.of("The Lonely Villager", "Checklist Day 10", "Grand Finale", "Richie", "Craft Mesa"), books(level));
    }

    @Test
    void tierSevenDropsBookSixAndSellsThePoppyAtTheConfiguredPrice() throws Exception {
        Path dir = TestHost.tempDir();
        ModLoader.LoadedMod loaded = ModLoader.load(Dist.DEDICATED_SERVER, dir);
        Path file = loaded.configFile(loaded.configs().get(0));
        // The price is edited and reloaded before the server is built over the same folder's
        // "world", so the traveler reads 5.
        Files.writeString(file, Files.readString(file).replace("Dungeon6 = 1", "Dungeon6 = 5"));
        loaded.reloadConfigs();
        ServerLevel level = new MinecraftServer(dir.resolve("world")).overworld();
        EntityTraveler traveler = traveler(level);
        CompoundTag tag = save(traveler);
        // A saved career level of 6 is loaded back, and the traveler is expected to reach level 7
        // with only the poppy offer and the "Almighty" book.
        tag.putInt("DungeonsCareerLevel", 6);
        traveler.load(new ValueInput(tag));
        MerchantOffers offers = traveler.getOffers();
        assertEquals(1, offers.size());
        assertEquals(List.of(Items.EMERALD, 5, Items.POPPY, 1), List.of(offers.get(0).getBaseCostA().getItem(), offers.get(0).getBaseCostA().getCount(), offers.get(0).getResult().getItem(), offers.get(0).getResult().getCount()));
        assertEquals(List.of("Almighty"), books(level));
        assertEquals(7, traveler.getVillagerData().level());
    }

    @Test
    void countdownAfterATradeRestocksRegeneratesAndCreditsTheCustomerInAVillage() {
        MinecraftServer server = TestHost.server();
        ServerLevel level = server.overworld();
        // This box contains the traveler at the origin, so it counts as being in a village.
        level.addStructure(StructureTags.VILLAGE, new BoundingBox(-40, 40, -40, 40, 90, 40));
        ServerPlayer player = TestHost.player(level, 2, 64, 2);
        EntityTraveler traveler = traveler(level);
        MerchantOffers offers = traveler.getOffers();
        MerchantOffer sugar = offers.get(0);
        traveler.setTradingPlayer(player);
        traveler.notifyTrade(sugar);
        List<ExperienceOrb> orbs = level.getEntitiesOfClass(ExperienceOrb.class, traveler.getBoundingBox().inflate(2));
        assertEquals(1, orbs.size());
        // One orb worth 8 to 11 appears, 0.5 above the traveler's feet.
        assertTrue(orbs.get(0).getValue() >= 8 && orbs.get(0).getValue() <= 11, "orb " + orbs.get(0).getValue());
        assertEquals(traveler.getY() + 0.5, orbs.get(0).getY());
        // Six more uses bring the total to 7 while the player still trades, and after 60 ticks the
        // offer is still out of stock with no regeneration.
        for (int i = 1; i < 7; i++) traveler.notifyTrade(sugar);
        TestHost.tick(server, 60);
        assertTrue(offers.get(0).isOutOfStock());
        assertFalse(traveler.hasEffect(MobEffects.REGENERATION));

        traveler.setTradingPlayer(null);
        // Only after the menu closes does the 40-tick countdown restock, heal and credit the
        // player.
        TestHost.tick(server, 40);
        MerchantOffer refilled = offers.get(0);
        assertEquals(7, refilled.getUses());
        // Uses stay at 7 while max uses rise to at least 9, so at least two more sugar trades fit.
        assertTrue(refilled.getMaxUses() >= 9 && refilled.getMaxUses() <= 19, "max uses " + refilled.getMaxUses());
        assertTrue(traveler.hasEffect(MobEffects.REGENERATION));
        assertEquals(1, traveler.getPlayerReputation(player));
        assertEquals(3, offers.size());
    }

    /** Each offer's costs, result, uses, max uses, xp, price multiplier and demand. */
    private static List<List<Object>> terms(MerchantOffers offers) {
        return offers.stream().map(o -> List.<Object>of(o.getItemCostA(), o.getItemCostB(), o.getResult().getItem(), o.getResult().getCount(),
                o.getUses(), o.getMaxUses(), o.getXp(), o.getPriceMultiplier(), o.getDemand())).toList();
    }

    @Test
    void careerPendingTierRichesAndOffersSurviveASaveAndLoad() {
        MinecraftServer server = TestHost.server();
        ServerLevel level = server.overworld();
        level.addStructure(StructureTags.VILLAGE, new BoundingBox(40, 60, 40, 80, 70, 80));
        ServerPlayer player = TestHost.player(level, 2, 64, 2);
        EntityTraveler traveler = traveler(level);
        MerchantOffers offers = traveler.getOffers();
        trade(traveler, player, offers.get(0));
        trade(traveler, player, offers.get(1));
        TestHost.tick(server, 40);
        // The village box from 40 to 80 does not contain the traveler, so no reputation is
        // credited, unlike the countdown test.
        assertEquals(0, traveler.getPlayerReputation(player));
        CompoundTag tag = save(traveler);
        // Career level 1, pending tier 2, and riches 1 after the two tier-one trades.
        assertEquals(List.of(1, 2, 1), career(tag));

        EntityTraveler loaded = new EntityTraveler(level);
        loaded.load(new ValueInput(tag));
        assertEquals(List.of(1, 2, 1), career(save(loaded)));
        // Offer terms must round-trip unchanged into a traveler that is not yet in any level.
        assertEquals(terms(offers), terms(loaded.getOffers()));
        assertMapOffer(level, loaded.getOffers().get(2), 10, 60, 60, "filled_map.village");
        assertTrue(ItemStack.isSameItemSameComponents(offers.get(2).getResult(), loaded.getOffers().get(2).getResult()));
        traveler.discard();
        // The loaded copy replaces the original in the level before the dungeon record appears.
        level.addFreshEntity(loaded);
        complete(level, WorldGenCustomStructures.THE_HOUSE, new BlockPos(64, 40, 64));
        TestHost.tick(server, 40);
        // The pending tier 2 is applied, so the level becomes 2 and pending returns to 0.
        assertEquals(List.of(2, 0, 1), career(save(loaded)));
        assertEquals(List.of("The Lonely Villager"), books(level));
    }

    @Test
    void professionStaysTravelerPricesStayPlainAndBuildersNeedTheServerLevel() {
        ServerLevel level = TestHost.server().overworld();
        EntityTraveler traveler = traveler(level);
        traveler.setVillagerData(new VillagerData(Holder.direct(ProfessionsInit.TRAVELER.get()), 4));
        // Setting villager data with level 4 keeps the traveler profession and that level.
        assertTrue(traveler.getVillagerData().profession().is(ProfessionsInit.TRAVELER_KEY));
        assertEquals(4, traveler.getVillagerData().level());

        traveler.getOffers().get(0).setSpecialPriceDiff(-3);
        // A negative special price difference reads back as 0.
        assertEquals(0, traveler.getOffers().get(0).getSpecialPriceDiff());

        EntityTraveler client = new EntityTraveler(new Level(Level.OVERWORLD, true));
        MerchantOffers offers = new MerchantOffers();
        for (int tier : new int[] {1, 2, 7})
            assertThrows(IllegalStateException.class, () -> ProfessionsInit.addCareerTier(client, offers, tier, RandomSource.create(1)));
        // Every call threw, yet two offers remain in the list, so a tier can add offers before it
        // throws.
        assertEquals(2, offers.size());
    }
}
