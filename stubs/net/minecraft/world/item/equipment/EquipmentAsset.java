/* Stand-in for Minecraft's EquipmentAsset (host API, not the mod): the registry type of worn-equipment looks (textures are the client's). */
package net.minecraft.world.item.equipment;

public interface EquipmentAsset {
}
