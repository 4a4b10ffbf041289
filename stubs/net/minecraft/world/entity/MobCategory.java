/* Stand-in for Minecraft's MobCategory (host API, not the mod): the spawn group an entity type counts against. */
package net.minecraft.world.entity;

public enum MobCategory {
    MONSTER, CREATURE, WATER_CREATURE, MISC
}
