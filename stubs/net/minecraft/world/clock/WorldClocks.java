/* Stand-in for Minecraft's WorldClocks (host API, not the mod): the vanilla world clock keys and their built-in registry entries. */
package net.minecraft.world.clock;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;

public final class WorldClocks {
    public static final ResourceKey<WorldClock> OVERWORLD = ResourceKey.create(Registries.WORLD_CLOCK, Identifier.withDefaultNamespace("overworld"));

    private WorldClocks() {
    }

    public static void bootstrap(Registry<WorldClock> registry) {
        registry.register(OVERWORLD, new WorldClock());
    }
}
