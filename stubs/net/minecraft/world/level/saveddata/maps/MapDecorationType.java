/* Stand-in for Minecraft's MapDecorationType (host API, not the mod): a kind of map marker, named by its icon asset. */
package net.minecraft.world.level.saveddata.maps;

import net.minecraft.resources.Identifier;

public record MapDecorationType(Identifier assetId) {
}
