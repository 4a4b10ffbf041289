/* Stand-in for Minecraft's Fluids (host API, not the mod): the vanilla fluids; water is in the water fluid tag. */
package net.minecraft.world.level.material;

import java.util.Set;
import net.minecraft.tags.FluidTags;

public final class Fluids {
    public static final Fluid EMPTY = new Fluid("empty", Set.of());
    public static final Fluid WATER = new Fluid("water", Set.of(FluidTags.WATER));
    public static final Fluid LAVA = new Fluid("lava", Set.of());

    private Fluids() {
    }
}
