/* Stand-in for Forge's MobSpawnSettingsBuilder (host API, not the mod): a spawn settings builder seeded with existing settings. */
package net.minecraftforge.common.world;

import net.minecraft.world.level.biome.MobSpawnSettings;

public final class MobSpawnSettingsBuilder extends MobSpawnSettings.Builder {
    public MobSpawnSettingsBuilder(MobSpawnSettings original) {
        super(original);
    }
}
