/* Stand-in for Minecraft's SpawnGroupData (host API, not the mod): data shared by the members of one spawn group, passed through finalizeSpawn. */
package net.minecraft.world.entity;

public interface SpawnGroupData {
}
