/* Stand-in for Minecraft's MapItem (host API, not the mod): the filled map, whose stack names its saved map data by id. */
package net.minecraft.world.item;

import net.minecraft.core.BlockPos;
import net.minecraft.core.component.DataComponents;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.saveddata.maps.MapId;
import net.minecraft.world.level.saveddata.maps.MapIndex;
import net.minecraft.world.level.saveddata.maps.MapItemSavedData;
import net.minecraftforge.common.Tags;

public class MapItem extends Item {
    /** Colour index of water pixels in a biome preview. */
    private static final byte WATER = 12 * 4 + 1;
    /** Colour index of land pixels in a biome preview. */
    private static final byte LAND = 1 * 4 + 1;
    /** Height the biomes are sampled at. */
    private static final int SEA_LEVEL = 63;

    public MapItem(Properties properties) {
        super(properties);
    }

    /** A new filled map centred on x/z at the given scale, its data stored under a fresh id. */
    public static ItemStack create(ServerLevel level, int x, int z, byte scale, boolean trackingPosition, boolean unlimitedTracking) {
        ItemStack stack = new ItemStack(Items.FILLED_MAP);
        var storage = level.getServer().overworld().getDataStorage();
        MapId id = storage.computeIfAbsent(MapIndex.TYPE).getNextMapId();
        MapItemSavedData data = MapItemSavedData.createFresh(x, z, scale, trackingPosition, unlimitedTracking, level.dimension());
        storage.set(MapItemSavedData.type(id), data);
        data.setDirty();
        stack.set(DataComponents.MAP_ID, id);
        return stack;
    }

    /** The saved data of a map stack, or null for a stack without an id or unknown data. */
    public static MapItemSavedData getSavedData(ItemStack stack, Level level) {
        MapId id = stack.get(DataComponents.MAP_ID);
        if (id == null || !(level instanceof ServerLevel serverLevel)) return null;
        return serverLevel.getServer().overworld().getDataStorage().get(MapItemSavedData.type(id));
    }

    /**
     * Colours every pixel of the map by the biome under it: water for ocean and river biomes, land
     * otherwise.
     */
    public static void renderBiomePreviewMap(ServerLevel level, ItemStack stack) {
        MapItemSavedData data = getSavedData(stack, level);
        if (data == null || !level.dimension().equals(data.dimension)) return;
        int blocksPerPixel = 1 << data.scale;
        for (int px = 0; px < 128; px++) {
            for (int pz = 0; pz < 128; pz++) {
                int x = data.centerX + (px - 64) * blocksPerPixel;
                int z = data.centerZ + (pz - 64) * blocksPerPixel;
                var biome = level.getBiome(new BlockPos(x, SEA_LEVEL, z));
                data.setColor(px, pz, biome.is(Tags.Biomes.IS_OCEAN) || biome.is(Tags.Biomes.IS_RIVER) ? WATER : LAND);
            }
        }
    }

    @Override
    public void inventoryTick(ItemStack stack, ServerLevel level, Entity entity, EquipmentSlot slot) {
        MapItemSavedData data = getSavedData(stack, level);
        if (data != null) data.tickCarriedBy(stack);
    }
}
