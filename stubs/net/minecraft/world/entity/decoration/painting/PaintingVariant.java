/* Stand-in for Minecraft's PaintingVariant (host API, not the mod): a painting's size in blocks and its texture. */
package net.minecraft.world.entity.decoration.painting;

import net.minecraft.resources.Identifier;

public record PaintingVariant(int width, int height, Identifier assetId) {
}
