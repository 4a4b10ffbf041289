/* Stand-in for Minecraft's MapItemSavedData (host API, not the mod): one filled map's centre, scale, dimension, pixel colours and markers, kept in the overworld's data storage. */
package net.minecraft.world.level.saveddata.maps;

import com.mojang.serialization.Codec;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.Supplier;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.core.component.DataComponents;
import net.minecraft.core.registries.Registries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.IntArrayTag;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.component.MapDecorations;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.saveddata.SavedData;
import net.minecraft.world.level.saveddata.SavedDataType;

public class MapItemSavedData extends SavedData {
    public static final Codec<MapItemSavedData> CODEC = CompoundTag.CODEC.fieldOf("data").codec()
            .xmap(MapItemSavedData::load, MapItemSavedData::save);

    private static final Supplier<MapItemSavedData> BLANK = () -> createFresh(0, 0, (byte) 0, false, false, Level.OVERWORLD);

    public final int centerX;
    public final int centerZ;
    public final byte scale;
    public final boolean trackingPosition;
    public final boolean unlimitedTracking;
    public final ResourceKey<Level> dimension;
    /** 128 x 128 colour indices, row by row (index x + z * 128); 0 is unexplored. */
    public final byte[] colors = new byte[128 * 128];
    private final Map<String, MapDecoration> decorations = new LinkedHashMap<>();

    private MapItemSavedData(int centerX, int centerZ, byte scale, boolean trackingPosition, boolean unlimitedTracking, ResourceKey<Level> dimension) {
        this.centerX = centerX;
        this.centerZ = centerZ;
        this.scale = scale;
        this.trackingPosition = trackingPosition;
        this.unlimitedTracking = unlimitedTracking;
        this.dimension = dimension;
    }

    public static MapItemSavedData createFresh(int centerX, int centerZ, byte scale, boolean trackingPosition, boolean unlimitedTracking, ResourceKey<Level> dimension) {
        return new MapItemSavedData(centerX, centerZ, scale, trackingPosition, unlimitedTracking, dimension);
    }

    /** The saved-data type the data of this map id is stored under (a fresh one is blank). */
    public static SavedDataType<MapItemSavedData> type(MapId id) {
        return new SavedDataType<>(Identifier.withDefaultNamespace(id.key()), BLANK, CODEC, null);
    }

    /**
     * Puts a marker for target on the map stack itself (its map decorations component, under the
     * given id); the map's data picks the stack's markers up while a player carries it.
     */
    public static void addTargetDecoration(ItemStack stack, BlockPos target, String id, Holder<MapDecorationType> type) {
        MapDecorations current = stack.getOrDefault(DataComponents.MAP_DECORATIONS, MapDecorations.EMPTY);
        stack.set(DataComponents.MAP_DECORATIONS, current.withDecoration(id, new MapDecorations.Entry(type, target.getX(), target.getZ(), 180.0F)));
    }

    /** Copies the stack's markers onto this map, at their pixel offsets from the centre. */
    public void tickCarriedBy(ItemStack stack) {
        MapDecorations markers = stack.getOrDefault(DataComponents.MAP_DECORATIONS, MapDecorations.EMPTY);
        for (Map.Entry<String, MapDecorations.Entry> marker : markers.decorations().entrySet()) {
            if (decorations.containsKey(marker.getKey())) continue;
            MapDecorations.Entry entry = marker.getValue();
            addDecoration(marker.getKey(), entry.type(), entry.x(), entry.z(), entry.rotation());
        }
    }

    /** Adds a marker at world x/z; markers beyond the map's edge are pinned to the edge. */
    public void addDecoration(String id, Holder<MapDecorationType> type, double x, double z, float rotation) {
        int blocksPerPixel = 1 << scale;
        float px = (float) (x - centerX) / blocksPerPixel;
        float pz = (float) (z - centerZ) / blocksPerPixel;
        byte bx = (byte) Math.clamp((int) (px * 2.0F + 0.5F), -128, 127);
        byte bz = (byte) Math.clamp((int) (pz * 2.0F + 0.5F), -128, 127);
        byte rot = (byte) ((int) ((rotation + (rotation < 0.0F ? -8.0F : 8.0F)) * 16.0F / 360.0F) & 15);
        decorations.put(id, new MapDecoration(type, bx, bz, rot));
        setDirty();
    }

    public void setColor(int x, int z, byte color) {
        if (colors[x + z * 128] != color) {
            colors[x + z * 128] = color;
            setDirty();
        }
    }

    private static MapItemSavedData load(CompoundTag tag) {
        MapItemSavedData data = new MapItemSavedData(tag.getIntOr("xCenter", 0), tag.getIntOr("zCenter", 0), (byte) tag.getIntOr("scale", 0),
                tag.getBooleanOr("trackingPosition", true), tag.getBooleanOr("unlimitedTracking", false),
                ResourceKey.create(Registries.DIMENSION, Identifier.parse(tag.getStringOr("dimension", "minecraft:overworld"))));
        if (tag.get("colors") instanceof IntArrayTag colors) {
            int[] values = colors.getAsIntArray();
            for (int i = 0; i < Math.min(values.length, data.colors.length); i++) data.colors[i] = (byte) values[i];
        }
        return data;
    }

    private CompoundTag save() {
        CompoundTag tag = new CompoundTag();
        tag.putInt("xCenter", centerX);
        tag.putInt("zCenter", centerZ);
        tag.putInt("scale", scale);
        tag.putBoolean("trackingPosition", trackingPosition);
        tag.putBoolean("unlimitedTracking", unlimitedTracking);
        tag.putString("dimension", dimension.identifier().toString());
        int[] values = new int[colors.length];
        for (int i = 0; i < colors.length; i++) values[i] = colors[i];
        tag.put("colors", new IntArrayTag(values));
        return tag;
    }
}
