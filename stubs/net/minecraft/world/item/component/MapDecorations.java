/* Stand-in for Minecraft's MapDecorations (host API, not the mod): markers stored on a map stack, by id, at world x/z. */
package net.minecraft.world.item.component;

import com.mojang.serialization.Codec;
import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.core.Holder;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.Identifier;
import net.minecraft.world.level.saveddata.maps.MapDecorationType;

public record MapDecorations(Map<String, Entry> decorations) {
    public static final MapDecorations EMPTY = new MapDecorations(Map.of());
    /** Each marker under its id: its type's asset id, x, z and rotation (as exact decimal text). */
    public static final Codec<MapDecorations> CODEC = CompoundTag.CODEC.xmap(tag -> {
        Map<String, Entry> decorations = new LinkedHashMap<>();
        for (String id : tag.keySet()) {
            CompoundTag entry = tag.getCompoundOrEmpty(id);
            // This stub builds the type as a direct holder from the stored asset id, whereas
            // Minecraft's codec resolves a map decoration type registered in the game's registry.
            decorations.put(id, new Entry(Holder.direct(new MapDecorationType(Identifier.parse(entry.getStringOr("type", "")))),
                    Double.parseDouble(entry.getStringOr("x", "0")), Double.parseDouble(entry.getStringOr("z", "0")), Float.parseFloat(entry.getStringOr("rotation", "0"))));
        }
        return new MapDecorations(decorations);
    }, markers -> {
        CompoundTag tag = new CompoundTag();
        markers.decorations().forEach((id, entry) -> {
            CompoundTag saved = new CompoundTag();
            saved.putString("type", entry.type().value().assetId().toString());
            saved.putString("x", Double.toString(entry.x()));
            saved.putString("z", Double.toString(entry.z()));
            saved.putString("rotation", Float.toString(entry.rotation()));
            tag.put(id, saved);
        });
        return tag;
    });

    public MapDecorations withDecoration(String id, Entry entry) {
        Map<String, Entry> copy = new LinkedHashMap<>(decorations);
        copy.put(id, entry);
        return new MapDecorations(copy);
    }

    public record Entry(Holder<MapDecorationType> type, double x, double z, float rotation) {}
}
