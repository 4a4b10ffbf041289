/*
 * Adds the mod's mobs to the natural spawn lists of land and water biomes, and registers where and
 * under what checks those mobs may spawn. Forge loads this modifier through the unit codec
 * registered under "original_spawns". `modify` runs once per biome and phase. It copies the
 * biome's existing spawn settings, appends the configured entries and writes the merged settings
 * back. `install` must be called during setup so that both the codec registration and the
 * placement listener are hooked up.
 */
package com.vallenex.dungeonsmod.init;

import com.vallenex.dungeonsmod.util.handlers.ConfigHandler;
import com.mojang.serialization.MapCodec;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.tags.FluidTags;
import net.minecraft.world.Difficulty;
import net.minecraft.world.attribute.EnvironmentAttributeMap;
import net.minecraft.world.attribute.EnvironmentAttributes;
import net.minecraft.world.attribute.modifier.MobSpawnSettingsModifier;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.SpawnPlacementType;
import net.minecraft.world.entity.SpawnPlacementTypes;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.biome.MobSpawnSettings;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraftforge.common.Tags;
import net.minecraftforge.common.world.BiomeModifier;
import net.minecraftforge.common.world.MobSpawnSettingsBuilder;
import net.minecraftforge.common.world.ModifiableBiomeInfo;
import net.minecraftforge.event.entity.SpawnPlacementRegisterEvent;
import net.minecraftforge.eventbus.api.bus.BusGroup;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

/**
 * Adds the mod's mob spawns to forest, plains, sandy, river and ocean biomes
 * through a biome modifier and registers the spawn placements of those mobs.
 */
public final class NativeSpawns implements BiomeModifier {
    /**
     * Unit codec with no fields, so decoding always yields a fresh, stateless instance and the
     * data entry needs no parameters.
     */
    public static final MapCodec<NativeSpawns> CODEC = MapCodec.unit(NativeSpawns::new);
    private static final DeferredRegister<MapCodec<? extends BiomeModifier>> SERIALIZERS =
            DeferredRegister.create(ForgeRegistries.Keys.BIOME_MODIFIER_SERIALIZERS, "dungeonsmod");
    private static final RegistryObject<MapCodec<NativeSpawns>> TYPE = SERIALIZERS.register("original_spawns", () -> CODEC);

    public static void install(BusGroup bus) {
        SERIALIZERS.register(bus);
        SpawnPlacementRegisterEvent.getBus(bus).addListener(NativeSpawns::placements);
    }

    @Override
    public MapCodec<? extends BiomeModifier> codec() {
        return CODEC;
    }

    @Override
    public void modify(Holder<Biome> biome, Phase phase, ModifiableBiomeInfo.BiomeInfo.Builder builder) {
        // Spawns are added only in the ADD phase, so other phases leave the biome untouched.
        if (phase != Phase.ADD) return;
        boolean land = biome.is(Tags.Biomes.IS_FOREST) || biome.is(Tags.Biomes.IS_PLAINS) || biome.is(Tags.Biomes.IS_SANDY);
        boolean water = biome.is(Tags.Biomes.IS_RIVER) || biome.is(Tags.Biomes.IS_OCEAN);
        if (!land && !water) return;
        EnvironmentAttributeMap.Entry spawns = builder.attributes().get(EnvironmentAttributes.NATURAL_MOB_SPAWNS);
        // The biome is left unchanged when it has no natural-spawn attribute or that attribute
        // uses a modifier other than overlay, since the cast below assumes overlay.
        if (spawns == null || spawns.modifier() != MobSpawnSettingsModifier.overlay()) return;

        // The builder is seeded from the existing settings, so the biome keeps its current spawns
        // and the mod's entries are appended to them.
        MobSpawnSettingsBuilder settings = new MobSpawnSettingsBuilder((MobSpawnSettings) spawns.cast(MobSpawnSettingsModifier.overlay()));
        if (land) {
            add(settings, EntityInit.ROGUE.get(), ConfigHandler.spawnRates.Rogue, 3, 7);
            add(settings, EntityInit.ANTHERMITE.get(), ConfigHandler.spawnRates.Anthermite, 3, 7);
            add(settings, EntityInit.MIMIC.get(), ConfigHandler.spawnRates.Mimic, 3, 7);
            add(settings, EntityInit.CRAWLER.get(), ConfigHandler.spawnRates.Crawler, 1, 1);
            add(settings, EntityInit.SLIMOND.get(), ConfigHandler.spawnRates.Slimond, 1, 1);
        }
        if (water) add(settings, EntityInit.PIRANHA.get(), ConfigHandler.spawnRates.Piranha, 2, 3);
        // Oceans also count as water, so an ocean biome receives both piranha and kraken entries.
        if (biome.is(Tags.Biomes.IS_OCEAN)) add(settings, EntityInit.KRAKEN.get(), ConfigHandler.spawnRates.Kraken, 1, 1);

        // Writes the merged settings back under the same overlay modifier, replacing the entry
        // read at the start.
        builder.attributes().modify(EnvironmentAttributes.NATURAL_MOB_SPAWNS,
                MobSpawnSettingsModifier.overlay(), settings.build());
    }

    /**
     * A configured rate of zero or below skips the mob entirely. A fractional rate is rounded up
     * to an integer weight, so 0.3 becomes weight 1 and 2.5 becomes weight 3.
     */
    private static void add(MobSpawnSettings.Builder settings, EntityType<?> type, double rate, int min, int max) {
        if (rate > 0) settings.addSpawn(type, (int) Math.ceil(rate), min, max);
    }

    /**
     * REPLACE overrides any placement already registered for each type. Rogue and anthermite use
     * the generic Mob spawn check, and the other three land mobs use the Monster check.
     */
    private static void placements(SpawnPlacementRegisterEvent event) {
        SpawnPlacementType ground = SpawnPlacementTypes.ON_GROUND;
        SpawnPlacementType water = SpawnPlacementTypes.IN_WATER;
        Heightmap.Types heightmap = Heightmap.Types.MOTION_BLOCKING_NO_LEAVES;
        SpawnPlacementRegisterEvent.Operation replace = SpawnPlacementRegisterEvent.Operation.REPLACE;
        event.register(EntityInit.ROGUE.get(), ground, heightmap, Mob::checkMobSpawnRules, replace);
        event.register(EntityInit.ANTHERMITE.get(), ground, heightmap, Mob::checkMobSpawnRules, replace);
        event.register(EntityInit.MIMIC.get(), ground, heightmap, Monster::checkMonsterSpawnRules, replace);
        event.register(EntityInit.CRAWLER.get(), ground, heightmap, Monster::checkMonsterSpawnRules, replace);
        event.register(EntityInit.SLIMOND.get(), ground, heightmap, Monster::checkMonsterSpawnRules, replace);
        // Piranha and kraken spawn in water. Their predicate only requires water at the position
        // and ignores difficulty and light.
        event.register(EntityInit.PIRANHA.get(), water, heightmap, (type, level, reason, pos, random) -> level.getFluidState(pos).is(FluidTags.WATER), replace);
        event.register(EntityInit.KRAKEN.get(), water, heightmap, (type, level, reason, pos, random) -> level.getFluidState(pos).is(FluidTags.WATER), replace);
    }

    public static boolean waterRules(LevelAccessor level, BlockPos pos) {
        return level.getDifficulty() != Difficulty.PEACEFUL && level.getFluidState(pos).is(FluidTags.WATER);
    }
}
