/* Stand-in for Minecraft's Biomes (host API, not the mod): the vanilla biome keys, and the built-in biomes with their Forge tags that a biome registry is filled with. */
package net.minecraft.world.level.biome;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import net.minecraft.core.Holder;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.tags.TagKey;
import net.minecraft.world.attribute.EnvironmentAttributeMap;
import net.minecraft.world.attribute.EnvironmentAttributes;
import net.minecraft.world.attribute.modifier.MobSpawnSettingsModifier;
import net.minecraftforge.common.Tags;

public final class Biomes {
    /** Built-in biome, and the tags it belongs to; one instance each for the whole game. */
    private static final Map<ResourceKey<Biome>, List<TagKey<Biome>>> TAGS = new LinkedHashMap<>();
    private static final Map<ResourceKey<Biome>, Biome> BUILT_IN = new LinkedHashMap<>();

    public static final ResourceKey<Biome> PLAINS = create("plains", Tags.Biomes.IS_PLAINS);
    public static final ResourceKey<Biome> FOREST = create("forest", Tags.Biomes.IS_FOREST);
    public static final ResourceKey<Biome> DESERT = create("desert", Tags.Biomes.IS_SANDY);
    public static final ResourceKey<Biome> BADLANDS = create("badlands", Tags.Biomes.IS_SANDY);
    public static final ResourceKey<Biome> JUNGLE = create("jungle");
    public static final ResourceKey<Biome> WINDSWEPT_HILLS = create("windswept_hills", Tags.Biomes.IS_HILL, Tags.Biomes.IS_MOUNTAIN);
    public static final ResourceKey<Biome> WINDSWEPT_FOREST = create("windswept_forest", Tags.Biomes.IS_HILL, Tags.Biomes.IS_FOREST);
    public static final ResourceKey<Biome> RIVER = create("river", Tags.Biomes.IS_RIVER);
    public static final ResourceKey<Biome> OCEAN = create("ocean", Tags.Biomes.IS_OCEAN);
    public static final ResourceKey<Biome> DEEP_OCEAN = create("deep_ocean", Tags.Biomes.IS_OCEAN);
    public static final ResourceKey<Biome> NETHER_WASTES = create("nether_wastes");

    private Biomes() {
    }

    @SafeVarargs
    private static ResourceKey<Biome> create(String name, TagKey<Biome>... tags) {
        ResourceKey<Biome> key = ResourceKey.create(Registries.BIOME, Identifier.withDefaultNamespace(name));
        // Every biome starts with empty natural spawns laid over the default.
        EnvironmentAttributeMap attributes = new EnvironmentAttributeMap();
        attributes.modify(EnvironmentAttributes.NATURAL_MOB_SPAWNS, MobSpawnSettingsModifier.overlay(), new MobSpawnSettings.Builder().build());
        BUILT_IN.put(key, new Biome(attributes));
        TAGS.put(key, List.of(tags));
        return key;
    }

    /** Registers every built-in biome in the registry and binds its tags there. */
    public static void bootstrap(Registry<Biome> registry) {
        BUILT_IN.forEach((key, biome) -> {
            Holder<Biome> holder = registry.register(key, biome);
            for (TagKey<Biome> tag : TAGS.get(key)) registry.bindTag(tag, holder);
        });
    }
}
