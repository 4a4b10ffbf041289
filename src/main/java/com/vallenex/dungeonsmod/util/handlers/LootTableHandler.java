/*
 * Holds loot table keys in the dungeonsmod namespace for chests, mobs and bosses, so code can
 * refer to tables without repeating the path strings.
 */
package com.vallenex.dungeonsmod.util.handlers;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.level.storage.loot.LootTable;

/**
 * ResourceKey.create only builds an identifier; nothing here checks that a table exists at that
 * path.
 */
public final class LootTableHandler {

    //Loot Chests
    public static final ResourceKey<LootTable> DESERTED = ResourceKey.create(Registries.LOOT_TABLE,
        Identifier.fromNamespaceAndPath("dungeonsmod", "deserted"));

    //Mobs
    public static final ResourceKey<LootTable> IRONSLIME = ResourceKey.create(Registries.LOOT_TABLE,
    Identifier.fromNamespaceAndPath("dungeonsmod", "ironslime"));
    /**
     * Key for dungeonsmod:anthermite.
     */
    public static final ResourceKey<LootTable> ANTHERMITE = ResourceKey.create(Registries.LOOT_TABLE,
        Identifier.fromNamespaceAndPath("dungeonsmod", "anthermite"));
    /**
     * Key for dungeonsmod:kraken.
     */
    public static final ResourceKey<LootTable> KRAKEN = ResourceKey.create(Registries.LOOT_TABLE,
        Identifier.fromNamespaceAndPath("dungeonsmod", "kraken"));
    /**
     * Key for dungeonsmod:piranha.
     */
    public static final ResourceKey<LootTable> PIRANHA = ResourceKey.create(Registries.LOOT_TABLE,
        Identifier.fromNamespaceAndPath("dungeonsmod", "piranha"));
    /**
     * Key for dungeonsmod:mimic.
     */
    public static final ResourceKey<LootTable> MIMIC = ResourceKey.create(Registries.LOOT_TABLE,
        Identifier.fromNamespaceAndPath("dungeonsmod", "mimic"));

    //Boss
    public static final ResourceKey<LootTable> KING = ResourceKey.create(Registries.LOOT_TABLE,
        Identifier.fromNamespaceAndPath("dungeonsmod", "king"));
        
    /**
     * Key for dungeonsmod:slimond.
     */
    public static final ResourceKey<LootTable> SLIMOND = ResourceKey.create(Registries.LOOT_TABLE,
        Identifier.fromNamespaceAndPath("dungeonsmod", "slimond"));
    /**
     * Key for dungeonsmod:crawler.
     */
    public static final ResourceKey<LootTable> CRAWLER = ResourceKey.create(Registries.LOOT_TABLE,
        Identifier.fromNamespaceAndPath("dungeonsmod", "crawler"));
    /**
     * Key for dungeonsmod:slimewolf.
     */
    public static final ResourceKey<LootTable> SLIMEWOLF = ResourceKey.create(Registries.LOOT_TABLE,
        Identifier.fromNamespaceAndPath("dungeonsmod", "slimewolf"));
    /**
     * Key for dungeonsmod:sun.
     */
    public static final ResourceKey<LootTable> SUN = ResourceKey.create(Registries.LOOT_TABLE,
        Identifier.fromNamespaceAndPath("dungeonsmod", "sun"));
}
