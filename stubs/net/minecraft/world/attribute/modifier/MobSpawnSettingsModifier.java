/* Stand-in for Minecraft's MobSpawnSettingsModifier (host API, not the mod): the overlay modifier, whose argument is the spawn settings laid over the default. */
package net.minecraft.world.attribute.modifier;

import net.minecraft.world.level.biome.MobSpawnSettings;

public final class MobSpawnSettingsModifier implements AttributeModifier<MobSpawnSettings, MobSpawnSettings> {
    private static final MobSpawnSettingsModifier OVERLAY = new MobSpawnSettingsModifier();

    private MobSpawnSettingsModifier() {
    }

    public static MobSpawnSettingsModifier overlay() {
        return OVERLAY;
    }

    @Override
    public String toString() {
        return "overlay";
    }
}
