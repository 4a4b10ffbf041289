/* Stand-in for Minecraft's Fluid (host API, not the mod): a fluid kind with its fluid tags. */
package net.minecraft.world.level.material;

import java.util.Set;
import net.minecraft.tags.TagKey;

public class Fluid {
    private final String name;
    private final Set<TagKey<Fluid>> tags;
    private final FluidState defaultState = new FluidState(this);

    Fluid(String name, Set<TagKey<Fluid>> tags) {
        this.name = name;
        this.tags = tags;
    }

    public FluidState defaultFluidState() { return defaultState; }

    public boolean is(TagKey<Fluid> tag) { return tags.contains(tag); }

    @Override
    public String toString() { return name; }
}
