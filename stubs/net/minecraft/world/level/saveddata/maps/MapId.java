/* Stand-in for Minecraft's MapId (host API, not the mod): the number a filled map's saved data is stored under. */
package net.minecraft.world.level.saveddata.maps;

public record MapId(int id) {
    /** The saved-data name of this map, "map_<id>". */
    public String key() {
        return "map_" + id;
    }
}
