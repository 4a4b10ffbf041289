/* Stand-in for Minecraft's MapIndex (host API, not the mod): the world's counter that hands out map ids. */
package net.minecraft.world.level.saveddata.maps;

import com.mojang.serialization.Codec;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.Identifier;
import net.minecraft.world.level.saveddata.SavedData;
import net.minecraft.world.level.saveddata.SavedDataType;

public class MapIndex extends SavedData {
    public static final Codec<MapIndex> CODEC = CompoundTag.CODEC.fieldOf("data").codec().xmap(tag -> {
        MapIndex index = new MapIndex();
        index.lastMapId = tag.getIntOr("map", -1);
        return index;
    }, index -> {
        CompoundTag tag = new CompoundTag();
        tag.putInt("map", index.lastMapId);
        return tag;
    });
    /**
     * Passes null for the data-fix type, where Minecraft's map index supplies its own data-fix
     * type.
     */
    public static final SavedDataType<MapIndex> TYPE = new SavedDataType<>(Identifier.withDefaultNamespace("idcounts"), MapIndex::new, CODEC, null);

    private int lastMapId = -1;

    public MapId getNextMapId() {
        setDirty();
        return new MapId(++lastMapId);
    }
}
