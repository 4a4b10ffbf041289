/* Stand-in for Minecraft's MobSpawnSettings (host API, not the mod): a biome's natural spawn entries per mob category. */
package net.minecraft.world.level.biome;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobCategory;

public final class MobSpawnSettings {
    private final Map<MobCategory, List<SpawnerData>> spawners;

    MobSpawnSettings(Map<MobCategory, List<SpawnerData>> spawners) {
        this.spawners = spawners;
    }

    public List<SpawnerData> getMobs(MobCategory category) {
        return spawners.getOrDefault(category, List.of());
    }

    /** One spawn entry: the type, its weight and the group size range. */
    public record SpawnerData(EntityType<?> type, int weight, int minCount, int maxCount) {
    }

    public static class Builder {
        private final Map<MobCategory, List<SpawnerData>> spawners = new EnumMap<>(MobCategory.class);

        public Builder() {
        }

        protected Builder(MobSpawnSettings settings) {
            settings.spawners.forEach((category, list) -> spawners.put(category, new ArrayList<>(list)));
        }

        /** Adds an entry under the type's own mob category. */
        public Builder addSpawn(EntityType<?> type, int weight, int minCount, int maxCount) {
            spawners.computeIfAbsent(type.getCategory(), c -> new ArrayList<>()).add(new SpawnerData(type, weight, minCount, maxCount));
            return this;
        }

        public MobSpawnSettings build() {
            Map<MobCategory, List<SpawnerData>> copy = new EnumMap<>(MobCategory.class);
            spawners.forEach((category, list) -> copy.put(category, List.copyOf(list)));
            return new MobSpawnSettings(copy);
        }
    }
}
