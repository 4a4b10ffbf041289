/* Stand-in for Minecraft's MapDecoration (host API, not the mod): a marker on a map at pixel offsets from its centre. */
package net.minecraft.world.level.saveddata.maps;

import net.minecraft.core.Holder;

public record MapDecoration(Holder<MapDecorationType> type, byte x, byte y, byte rot) {
}
