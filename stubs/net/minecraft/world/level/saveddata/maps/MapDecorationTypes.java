/* Stand-in for Minecraft's MapDecorationTypes (host API, not the mod): the map marker kinds the mod uses. */
package net.minecraft.world.level.saveddata.maps;

import net.minecraft.core.Holder;
import net.minecraft.resources.Identifier;

public final class MapDecorationTypes {
    public static final Holder<MapDecorationType> OCEAN_MONUMENT = type("ocean_monument");

    private MapDecorationTypes() {}

    private static Holder<MapDecorationType> type(String name) {
        return Holder.direct(new MapDecorationType(Identifier.withDefaultNamespace(name)));
    }
}
