/* Stand-in for Minecraft's Biome (host API, not the mod): a biome's environment attributes, which Forge's biome modifiers may change. */
package net.minecraft.world.level.biome;

import net.minecraft.world.attribute.EnvironmentAttributeMap;
import net.minecraftforge.common.world.ModifiableBiomeInfo;

public final class Biome {
    private final ModifiableBiomeInfo modifiableBiomeInfo;

    public Biome(EnvironmentAttributeMap attributes) {
        this.modifiableBiomeInfo = new ModifiableBiomeInfo(new ModifiableBiomeInfo.BiomeInfo(attributes));
    }

    public ModifiableBiomeInfo modifiableBiomeInfo() {
        return modifiableBiomeInfo;
    }

    /** The attributes in force: after biome modifiers when they ran. */
    public EnvironmentAttributeMap getAttributes() {
        return modifiableBiomeInfo.get().attributes();
    }
}
