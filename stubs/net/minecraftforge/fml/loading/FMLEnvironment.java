/* Stand-in for Forge's FMLEnvironment (host API, not the mod): the physical side, set by the loader before the mod is built. */
package net.minecraftforge.fml.loading;

import net.minecraftforge.api.distmarker.Dist;

public final class FMLEnvironment {
    public static Dist dist = Dist.DEDICATED_SERVER;

    private FMLEnvironment() {
    }
}
