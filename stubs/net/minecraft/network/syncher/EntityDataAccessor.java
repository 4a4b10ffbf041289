/* Stand-in for Minecraft's EntityDataAccessor (host API, not the mod): names one synched data entry by its per-class id and value kind. */
package net.minecraft.network.syncher;

public record EntityDataAccessor<T>(int id, EntityDataSerializer<T> serializer) {
}
