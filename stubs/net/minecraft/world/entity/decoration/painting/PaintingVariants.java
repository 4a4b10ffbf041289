/* Stand-in for Minecraft's PaintingVariants (host API, not the mod): keys of vanilla painting variants and their built-in entries. */
package net.minecraft.world.entity.decoration.painting;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;

public class PaintingVariants {
    public static final ResourceKey<PaintingVariant> PIGSCENE = ResourceKey.create(Registries.PAINTING_VARIANT, Identifier.withDefaultNamespace("pigscene"));

    /** Registers the vanilla variants the mod names; the server calls this when it builds its registries. */
    public static void bootstrap(Registry<PaintingVariant> registry) {
        registry.register(PIGSCENE, new PaintingVariant(4, 4, PIGSCENE.identifier()));
    }
}
