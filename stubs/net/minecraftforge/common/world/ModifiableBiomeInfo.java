/* Stand-in for Forge's ModifiableBiomeInfo (host API, not the mod): a biome's original info and the info after biome modifiers ran. */
package net.minecraftforge.common.world;

import java.util.List;
import net.minecraft.core.Holder;
import net.minecraft.world.attribute.EnvironmentAttributeMap;
import net.minecraft.world.level.biome.Biome;

public final class ModifiableBiomeInfo {
    private final BiomeInfo original;
    private BiomeInfo modified;

    public ModifiableBiomeInfo(BiomeInfo original) {
        this.original = original;
    }

    /** The modified info once modifiers ran, else the original. */
    public BiomeInfo get() {
        return modified != null ? modified : original;
    }

    /** Runs every modifier over a copy of the original info, phase by phase; running again starts from the original. */
    public void applyBiomeModifications(Holder<Biome> biome, List<BiomeModifier> modifiers) {
        BiomeInfo.Builder builder = BiomeInfo.Builder.copyOf(original);
        for (BiomeModifier.Phase phase : BiomeModifier.Phase.values())
            for (BiomeModifier modifier : modifiers) modifier.modify(biome, phase, builder);
        modified = builder.build();
    }

    public record BiomeInfo(EnvironmentAttributeMap attributes) {
        public static final class Builder {
            private final EnvironmentAttributeMap attributes;

            private Builder(EnvironmentAttributeMap attributes) {
                this.attributes = attributes;
            }

            public static Builder copyOf(BiomeInfo info) {
                return new Builder(info.attributes().copy());
            }

            public EnvironmentAttributeMap attributes() {
                return attributes;
            }

            public BiomeInfo build() {
                return new BiomeInfo(attributes.copy());
            }
        }
    }
}
