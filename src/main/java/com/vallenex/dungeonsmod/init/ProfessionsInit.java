/*
 * Registers a "traveler" villager profession and builds that trader's offers one career tier at a
 * time. Tier 1 sells sugar, parchment and a village map. Tiers 2 to 6 each sell a map to one of
 * the mod's dungeons, and tier 7 sells a configured item. Map and book offers need a server level:
 * they search for structures, drop a written book at the trader's feet, and throw on a client
 * level. The static helpers build the compass-plus-emeralds map offers shared by the map trade
 * classes.
 */
package com.vallenex.dungeonsmod.init;

import com.vallenex.dungeonsmod.entity.EntityTraveler;
import com.vallenex.dungeonsmod.util.WrittenBooks;
import com.vallenex.dungeonsmod.util.handlers.ConfigHandler;
import com.vallenex.dungeonsmod.world.gen.WorldGenCustomStructures;
import com.vallenex.dungeonsmod.world.gen.generators.DungeonBase;
import com.google.common.collect.ImmutableSet;

import it.unimi.dsi.fastutil.ints.Int2ObjectOpenHashMap;

import java.util.Optional;

import net.minecraft.core.BlockPos;
import net.minecraft.core.component.DataComponents;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.tags.StructureTags;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.npc.villager.VillagerProfession;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.MapItem;
import net.minecraft.world.item.trading.ItemCost;
import net.minecraft.world.item.trading.MerchantOffer;
import net.minecraft.world.item.trading.MerchantOffers;
import net.minecraft.world.level.saveddata.maps.MapDecorationTypes;
import net.minecraft.world.level.saveddata.maps.MapItemSavedData;
import net.minecraftforge.eventbus.api.bus.BusGroup;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.RegistryObject;

public final class ProfessionsInit {
    public static final ResourceKey<VillagerProfession> TRAVELER_KEY = ResourceKey.create(Registries.VILLAGER_PROFESSION, Identifier.fromNamespaceAndPath("dungeonsmod", "traveler"));
    private static final DeferredRegister<VillagerProfession> REGISTRY =
            DeferredRegister.create(Registries.VILLAGER_PROFESSION, "dungeonsmod");
    /**
     * Both holder predicates return false for every holder, so no point of interest acts as a job
     * site. The profession has no requested items, no secondary blocks and a null work sound.
     */
    public static final RegistryObject<VillagerProfession> TRAVELER =
            REGISTRY.register("traveler", () -> new VillagerProfession(Component.translatable("entity.Villager.traveler"), holder -> false, holder -> false, ImmutableSet.of(), ImmutableSet.of(), null, new Int2ObjectOpenHashMap<>()));

    public static void install(BusGroup bus) {
        REGISTRY.register(bus);
    }

    /**
     * Returns false only when a dungeon tier (2 to 6) finds no structure. Tier 1, tier 7 and
     * unknown levels always return true, even when the village search adds nothing.
     */
    public static boolean addCareerTier(EntityTraveler toFill, MerchantOffers trades, int careerLevel, RandomSource rand) {
        switch (careerLevel) {
        case 1:
        {
            // The sugar price is 4 or 5, because nextInt(2) yields 0 or 1.
            trades.add(new MerchantOffer(
                    new ItemCost(Items.SUGAR, 4 + rand.nextInt(2)),
                    new ItemStack(Items.EMERALD),
                    7, 0, 0.0F));
            trades.add(new MerchantOffer(
                    new ItemCost(Items.EMERALD),
                    new ItemStack(ItemsInit.BACK_PERGAMINE.get()),
                    7, 0, 0.0F));
            // Adds a village map costing 10 emeralds plus a compass, but only if a village is
            // found within the search radius of 100.
            new TreasureMapForEmeralds(10).addMerchantRecipe(toFill, trades, rand);
            break;           }
        case 2:
            return new DungeonMapForEmeralds(ConfigHandler.traveler.Dungeon1, WorldGenCustomStructures.THE_HOUSE).addMerchantRecipe(toFill, trades, rand);
        case 3:
            return new DungeonMapForEmeralds(ConfigHandler.traveler.Dungeon2, WorldGenCustomStructures.THE_IRON_MINES).addMerchantRecipe(toFill, trades, rand);
        case 4:
            return new DungeonMapForEmeralds(ConfigHandler.traveler.Dungeon3, WorldGenCustomStructures.THE_SHIP).addMerchantRecipe(toFill, trades, rand);
        case 5:
            return new DungeonMapForEmeralds(ConfigHandler.traveler.Dungeon4, WorldGenCustomStructures.THE_CASTLE).addMerchantRecipe(toFill, trades, rand);
        case 6:
            return new DungeonMapForEmeralds(ConfigHandler.traveler.Dungeon5, WorldGenCustomStructures.THE_LAB).addMerchantRecipe(toFill, trades, rand);
        case 7:
        {
            new SunTrade(Items.POPPY, ConfigHandler.traveler.Dungeon6).addMerchantRecipe(toFill, trades, rand);
            break;
        }
        default:
            break;
        }
        return true;
    }

    /**
     * Spawns the book as a dropped item at the traveler's block position when the offer is
     * created, not when the trade is used.
     */
    private static void giveBook(EntityTraveler toFill, ItemStack book) {
        if (toFill.level() instanceof ServerLevel level) {
            BlockPos pos = toFill.blockPosition();
            level.addFreshEntity(new ItemEntity(level, pos.getX(), pos.getY(), pos.getZ(), book));
        } else {
            throw new IllegalStateException("Traveler offers require a server world");
        }
    }

    /**
     * Every map offer costs the given emeralds plus one compass as a second cost. It allows 7
     * uses, gives 0 experience and has a price multiplier of 0.
     */
    private static MerchantOffer mapOffer(int emeralds, ItemStack map) {
        return new MerchantOffer(
                new ItemCost(Items.EMERALD, emeralds),
                Optional.of(new ItemCost(Items.COMPASS)),
                map,
                7, 0, 0.0F);
    }

    private static ItemStack map(ServerLevel level, BlockPos target, String key) {
        // Creates a scale-2 map centred on the target's X and Z with position tracking and
        // unlimited tracking. The biome preview is then rendered onto the map.
        ItemStack map = MapItem.create(level, target.getX(), target.getZ(), (byte)2, true, true);
        MapItem.renderBiomePreviewMap(level, map);
        // Marks the target with a "+" decoration using the ocean-monument icon, and names the map
        // from the given translation key.
        MapItemSavedData.addTargetDecoration(map, target, "+", MapDecorationTypes.OCEAN_MONUMENT);
        map.set(DataComponents.CUSTOM_NAME, Component.translatable(key));
        return map;
    }

    static final class TreasureMapForEmeralds {
        public final int value;

        TreasureMapForEmeralds(int value) {
            this.value = value;
        }

        public void addMerchantRecipe(EntityTraveler toFill, MerchantOffers trades, RandomSource rand) {
            if (toFill.level() instanceof ServerLevel level) {
                BlockPos town = level.findNearestMapStructure(StructureTags.VILLAGE, toFill.blockPosition(), 100, true);
                if (town != null) {
                    trades.add(mapOffer(value, map(level, town, "filled_map.village")));
                }
            } else {
                throw new IllegalStateException("Village map offers require a server world");
            }
        }
    }

    static final class DungeonMapForEmeralds {
        public final int value;
        public final DungeonBase generator;

        DungeonMapForEmeralds(int value, DungeonBase generator) {
            this.value = value;
            this.generator = generator;
        }

        public boolean addMerchantRecipe(EntityTraveler toFill, MerchantOffers trades, RandomSource rand) {
            if (toFill.level() instanceof ServerLevel level) {
                // BlockPos.ZERO is treated as "not found". In that case no book is dropped, no
                // offer is added, and the method returns false.
                BlockPos dungeon = this.generator.findStructurePos(level, toFill.blockPosition());
                if (!dungeon.equals(BlockPos.ZERO)) {
                    giveBook(toFill, generator.getDungeonBook());
                    // The map's name key is "filled_map." followed by the generator's
                    // structureName.
                    trades.add(mapOffer(value, map(level, dungeon, "filled_map." + this.generator.structureName)));
                    return true;
                }
            } else {
                throw new IllegalStateException("Dungeon map offers require a server world");
            }
            return false;
        }

    }

    public static final class SunTrade {
        /**
         * Item that the player will receive in trade
         */
        public final Item itemToBuy;
        /**
         * Price (in Emerald) for the player; a negative value instead sells that many items for one emerald
         */
        public final int price;

        public SunTrade(final Item itemToBuy, final int price) {
            this.itemToBuy = itemToBuy;
            this.price = price;
        }

        /**
         * Each call drops another copy of the sixth written book. Calling it twice therefore drops
         * two books.
         */
        public void addMerchantRecipe(EntityTraveler toFill, MerchantOffers trades, RandomSource rand) {
            giveBook(toFill, WrittenBooks.getWrittenBook6());
            // A price of -3 sells 3 items for one emerald. A price of 5 sells one item for 5
            // emeralds. A price of 0 takes the second branch and builds an emerald cost of zero.
            trades.add(price < 0 ? new MerchantOffer(
                    new ItemCost(Items.EMERALD),
                    new ItemStack(this.itemToBuy, -price),
                    7, 0, 0.0F)
                    : new MerchantOffer(
                            new ItemCost(Items.EMERALD, price),
                            new ItemStack(this.itemToBuy),
                            7, 0, 0.0F));
        }
    }
}
