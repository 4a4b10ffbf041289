/* Stand-in for Minecraft's ModelLayers (host API, not the mod): the vanilla layer names the mod and the host layers bake. */
package net.minecraft.client.model.geom;

import net.minecraft.resources.Identifier;

public final class ModelLayers {
    public static final ModelLayerLocation SLIME = new ModelLayerLocation(Identifier.parse("minecraft:slime"), "main");
    public static final ModelLayerLocation SLIME_OUTER = new ModelLayerLocation(Identifier.parse("minecraft:slime"), "outer");
    public static final ModelLayerLocation ELYTRA = new ModelLayerLocation(Identifier.parse("minecraft:elytra"), "main");

    private ModelLayers() {
    }
}
