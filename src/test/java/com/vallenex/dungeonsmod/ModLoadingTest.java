/*
 * The mod booted through the stand-in Forge loader
 * on the server and client dist registers its content, attributes, config, natural spawns, spawn
 * placements, creative tab contents and renderer factories.
 */
package com.vallenex.dungeonsmod;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.vallenex.dungeonsmod.init.EntityInit;
import com.vallenex.dungeonsmod.init.ItemsInit;
import com.vallenex.dungeonsmod.util.TeleportHelper;
import com.vallenex.dungeonsmod.util.handlers.ConfigHandler;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.util.RandomSource;
import net.minecraft.world.attribute.EnvironmentAttributes;
import net.minecraft.world.attribute.modifier.MobSpawnSettingsModifier;
import net.minecraft.world.entity.EntitySpawnReason;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobCategory;
import net.minecraft.world.entity.SpawnPlacementTypes;
import net.minecraft.world.entity.SpawnPlacements;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.attributes.DefaultAttributes;
import net.minecraft.world.item.CreativeModeTabs;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.biome.Biomes;
import net.minecraft.world.level.biome.MobSpawnSettings;
import net.minecraft.world.level.block.Blocks;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.event.entity.living.LivingDeathEvent;
import net.minecraftforge.fml.ModLoader;
import net.minecraftforge.registries.ForgeRegistries;
import org.junit.jupiter.api.Test;

/**
 * Every test calls TestHost.boot or TestHost.server itself, so each one gets its own temporary
 * game folder and a freshly written config file.
 */
class ModLoadingTest {

    /**
     * Keeps only entries whose full "namespace:path" identifier starts with "dungeonsmod:", in
     * registry order, so vanilla entries never count toward the sizes checked below.
     */
    private static List<String> ids(net.minecraft.core.Registry<?> registry) {
        return registry.listElements().map(h -> h.key().identifier().toString()).filter(id -> id.startsWith("dungeonsmod:")).toList();
    }

    @Test
    void serverBootRegistersContentAndStopEmptiesBackMap() {
        TestHost.boot(Dist.DEDICATED_SERVER);
        // The 20 entity types match the 20 renderer factories expected in
        // clientBootFillsCreativeTabsAndRegistersRenderers.
        assertEquals(20, ids(BuiltInRegistries.ENTITY_TYPE).size());
        List<String> items = ids(BuiltInRegistries.ITEM);
        // The 22 items are the 19 spawn eggs plus home_gem, back_pergamine and sun_overdrive;
        // tiny_iron_slime is the one entity type without an egg, so 20 types give only 19 eggs.
        assertEquals(22, items.size());
        assertTrue(items.containsAll(List.of("dungeonsmod:home_gem", "dungeonsmod:back_pergamine", "dungeonsmod:sun_overdrive", "dungeonsmod:king_spawn_egg")));
        assertFalse(items.contains("dungeonsmod:tiny_iron_slime_spawn_egg"));
        // Comparing against a one-element list checks the name and also that the mod registers
        // nothing else in that registry.
        assertEquals(List.of("dungeonsmod:traveler"), ids(BuiltInRegistries.VILLAGER_PROFESSION));
        assertEquals(List.of("dungeonsmod:original_spawns"), ids(ForgeRegistries.BIOME_MODIFIER_SERIALIZERS));

        // EventsHandler forwards a player's death to TeleportHelper; the server stop clears it.
        MinecraftServer server = new MinecraftServer(TestHost.tempDir());
        ServerPlayer player = TestHost.player(server.overworld(), 1, 64, 1);
        LivingDeathEvent.BUS.post(new LivingDeathEvent(player, player.damageSources().inFire()));
        // Entries are keyed by the player's UUID.
        assertTrue(TeleportHelper.playerBackMap.containsKey(player.getUUID()));
        server.stopServer();
        // isEmpty checks the whole shared map, so no entry left by any earlier post may survive
        // the stop.
        assertTrue(TeleportHelper.playerBackMap.isEmpty());
    }

    @Test
    void everyTypeHasItsAttributeMap() {
        TestHost.boot(Dist.DEDICATED_SERVER);
        // Types are matched by namespace instead of the string prefix, and the key is passed as
        // the failure message so a missing supplier names its type.
        BuiltInRegistries.ENTITY_TYPE.listElements().filter(h -> h.key().identifier().getNamespace().equals("dungeonsmod"))
                .forEach(h -> assertTrue(DefaultAttributes.hasSupplier(h.value()), h.key().toString()));
        assertEquals(250.0, DefaultAttributes.getSupplier(EntityInit.KING.get()).getBaseValue(Attributes.MAX_HEALTH));
        assertEquals(9.0, DefaultAttributes.getSupplier(EntityInit.KING.get()).getBaseValue(Attributes.FOLLOW_RANGE));
        assertEquals(0.3, DefaultAttributes.getSupplier(EntityInit.ROGUE.get()).getBaseValue(Attributes.ATTACK_DAMAGE), 1e-9);
    }

    @Test
    void configIsWrittenReadReloadedAndCorrected() throws Exception {
        ModLoader.LoadedMod loaded = TestHost.boot(Dist.DEDICATED_SERVER);
        // The first registered config is the one whose file is named below; configFile resolves it
        // inside the boot's game folder.
        Path file = loaded.configFile(loaded.configs().get(0));
        assertEquals("dungeonsmod-final.toml", file.getFileName().toString());
        String text = Files.readString(file);
        // The whole file text is the failure message, so a mismatch shows what was actually
        // written.
        assertTrue(text.contains("Rogue = 10.0") && text.contains("Dungeon6 = 1"), text);
        assertEquals(10.0, ConfigHandler.spawnRates.Rogue);

        // Each replace only takes effect if the written default is exactly this text; if a default
        // or its formatting changes, the edit silently does nothing and the asserts below fail.
        Files.writeString(file, text.replace("Rogue = 10.0", "Rogue = 0.3").replace("Dungeon2 = 4", "Dungeon2 = 9")
                .replace("Mimic = 10.0", "Mimic = 5000.0").replace("oneRange = 10", "oneRange = -5").replace("Dungeon4 = 15", "Dungeon4 = \"lots\""));
        // Re-reads the edited file from disk into the static ConfigHandler fields without a new
        // boot.
        loaded.reloadConfigs();
        assertEquals(0.3, ConfigHandler.spawnRates.Rogue);
        assertEquals(9, ConfigHandler.traveler.Dungeon2);
        // Out-of-range numbers are clamped into their range; a value of the wrong type falls back to its default.
        assertEquals(1000.0, ConfigHandler.spawnRates.Mimic);
        assertEquals(0, ConfigHandler.traveler.oneRange);
        assertEquals(15, ConfigHandler.traveler.Dungeon4);

        // A new boot on the same game folder reads the edited file.
        ModLoader.load(Dist.DEDICATED_SERVER, file.getParent().getParent());
        assertEquals(0.3, ConfigHandler.spawnRates.Rogue);
    }

    /**
     * Looks up the biome in the loader's biome registry, throwing if the key is absent, and reads
     * its natural mob spawns attribute cast to MobSpawnSettings through the overlay modifier.
     */
    private static MobSpawnSettings spawns(ModLoader.LoadedMod loaded, net.minecraft.resources.ResourceKey<Biome> key) {
        Holder<Biome> biome = loaded.biomes().getOrThrow(key);
        return (MobSpawnSettings) biome.value().getAttributes().get(EnvironmentAttributes.NATURAL_MOB_SPAWNS).cast(MobSpawnSettingsModifier.overlay());
    }

    /**
     * Walks every MobCategory and keeps only spawner types registered under the dungeonsmod
     * namespace, so vanilla spawns drop out; duplicates are kept and order follows category order.
     */
    private static List<EntityType<?>> added(MobSpawnSettings settings) {
        return java.util.Arrays.stream(MobCategory.values()).flatMap(c -> settings.getMobs(c).stream())
                .map(MobSpawnSettings.SpawnerData::type).filter(t -> BuiltInRegistries.ENTITY_TYPE.listElements()
                        .anyMatch(h -> h.value() == t && h.key().identifier().getNamespace().equals("dungeonsmod"))).toList();
    }

    @Test
    void biomeModifierAddsSpawnsByBiomeTagWithConfiguredWeights() throws Exception {
        ModLoader.LoadedMod loaded = TestHost.boot(Dist.DEDICATED_SERVER);
        List<EntityType<?>> land = List.of(EntityInit.ROGUE.get(), EntityInit.ANTHERMITE.get(), EntityInit.MIMIC.get(), EntityInit.CRAWLER.get(), EntityInit.SLIMOND.get());
        for (var biome : List.of(Biomes.FOREST, Biomes.PLAINS, Biomes.DESERT))
            assertEquals(java.util.Set.copyOf(land), java.util.Set.copyOf(added(spawns(loaded, biome))), biome.toString());
        assertEquals(List.of(EntityInit.PIRANHA.get()), added(spawns(loaded, Biomes.RIVER)));
        assertEquals(java.util.Set.of(EntityInit.PIRANHA.get(), EntityInit.KRAKEN.get()), java.util.Set.copyOf(added(spawns(loaded, Biomes.OCEAN))));
        assertEquals(List.of(), added(spawns(loaded, Biomes.JUNGLE)));

        Path file = loaded.configFile(loaded.configs().get(0));
        // Rogue at 0.3 is expected to come out as weight 1 in CREATURE, and Mimic at 0.0 is
        // expected to leave no spawn entry at all.
        Files.writeString(file, Files.readString(file).replace("Rogue = 10.0", "Rogue = 0.3").replace("Mimic = 10.0", "Mimic = 0.0"));
        loaded.reloadConfigs();
        // The reload is followed by applyBiomeModifiers so that the new weights reach the biome
        // spawn lists read next.
        loaded.applyBiomeModifiers();
        MobSpawnSettings forest = spawns(loaded, Biomes.FOREST);
        assertEquals(1, forest.getMobs(MobCategory.CREATURE).stream().filter(d -> d.type() == EntityInit.ROGUE.get()).findFirst().orElseThrow().weight());
        assertFalse(added(forest).contains(EntityInit.MIMIC.get()));
    }

    @Test
    void spawnPlacementsAreRegisteredAndTheWaterRuleNeedsWater() {
        // TestHost.server boots the server dist and builds the server over the game folder's
        // "world" subfolder.
        MinecraftServer server = TestHost.server();
        assertEquals(SpawnPlacementTypes.ON_GROUND, SpawnPlacements.getPlacementType(EntityInit.ROGUE.get()));
        assertEquals(SpawnPlacementTypes.ON_GROUND, SpawnPlacements.getPlacementType(EntityInit.MIMIC.get()));
        assertEquals(SpawnPlacementTypes.IN_WATER, SpawnPlacements.getPlacementType(EntityInit.KRAKEN.get()));
        ServerLevel level = server.overworld();
        BlockPos pos = new BlockPos(3, 60, 3);
        // The position starts as air, and both checks use the same seed 1, so only the water block
        // set in between changes the outcome.
        assertFalse(SpawnPlacements.checkSpawnRules(EntityInit.PIRANHA.get(), level, EntitySpawnReason.NATURAL, pos, RandomSource.create(1)));
        level.setBlock(pos, Blocks.WATER.defaultBlockState(), 3);
        assertTrue(SpawnPlacements.checkSpawnRules(EntityInit.PIRANHA.get(), level, EntitySpawnReason.NATURAL, pos, RandomSource.create(1)));
    }

    @Test
    void clientBootFillsCreativeTabsAndRegistersRenderers() {
        ModLoader.LoadedMod loaded = TestHost.boot(Dist.CLIENT);
        // The exact list fixes both membership and order of the three utility items in that tab.
        assertEquals(List.of(ItemsInit.HOME_GEM.get(), ItemsInit.BACK_PERGAMINE.get(), ItemsInit.SUN_OVERDRIVE.get()),
                loaded.creativeTabs().get(CreativeModeTabs.TOOLS_AND_UTILITIES).stream().map(ItemStack::getItem).toList());
        // Both sides are mapped to Object so that the lists compare by element equality despite
        // their differing generic types; the egg tab must follow the SPAWN_EGGS order.
        assertEquals(ItemsInit.SPAWN_EGGS.stream().map(egg -> (Object) egg.get()).toList(),
                loaded.creativeTabs().get(CreativeModeTabs.SPAWN_EGGS).stream().map(s -> (Object) s.getItem()).toList());
        assertEquals(19, ItemsInit.SPAWN_EGGS.size());
        assertEquals(20, loaded.renderers().size());
        assertTrue(loaded.renderers().containsKey(EntityInit.KING_GUARD.get()));
    }
}
