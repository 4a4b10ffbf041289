/* Stand-in for Minecraft's EntitySpawnReason (host API, not the mod): why an entity is being spawned. */
package net.minecraft.world.entity;

public enum EntitySpawnReason {
    NATURAL, STRUCTURE, SPAWN_ITEM_USE
}
