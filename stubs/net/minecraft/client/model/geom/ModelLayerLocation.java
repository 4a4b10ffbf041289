/* Stand-in for Minecraft's ModelLayerLocation (host API, not the mod): names one baked model layer in the model set. */
package net.minecraft.client.model.geom;

import net.minecraft.resources.Identifier;

public record ModelLayerLocation(Identifier model, String layer) {
}
