/* Stand-in for Forge's Tags (host API, not the mod): Forge's common tag keys; members are bound in the biome registry. */
package net.minecraftforge.common;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.tags.TagKey;
import net.minecraft.world.level.biome.Biome;

public final class Tags {
    private Tags() {
    }

    /**
     * Forge's Tags.Biomes defines many more biome tag keys; only these seven exist in this stub.
     */
    public static final class Biomes {
        public static final TagKey<Biome> IS_FOREST = create("is_forest");
        public static final TagKey<Biome> IS_PLAINS = create("is_plains");
        public static final TagKey<Biome> IS_SANDY = create("is_sandy");
        public static final TagKey<Biome> IS_RIVER = create("is_river");
        public static final TagKey<Biome> IS_OCEAN = create("is_ocean");
        public static final TagKey<Biome> IS_HILL = create("is_hill");
        public static final TagKey<Biome> IS_MOUNTAIN = create("is_mountain");

        private Biomes() {
        }

        private static TagKey<Biome> create(String name) {
            return TagKey.create(Registries.BIOME, Identifier.fromNamespaceAndPath("forge", name));
        }
    }
}
