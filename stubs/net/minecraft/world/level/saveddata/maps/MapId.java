/* Stand-in for Minecraft's MapId (host API, not the mod): the number a filled map's saved data is stored under. */
package net.minecraft.world.level.saveddata.maps;

import com.mojang.serialization.Codec;
import net.minecraft.nbt.CompoundTag;

public record MapId(int id) {
    public static final Codec<MapId> CODEC = CompoundTag.CODEC.xmap(tag -> new MapId(tag.getIntOr("id", 0)), mapId -> {
        CompoundTag tag = new CompoundTag();
        tag.putInt("id", mapId.id());
        return tag;
    });

    /** The saved-data name of this map, "map_<id>". */
    public String key() {
        return "map_" + id;
    }
}
