/* Stand-in for Minecraft's ChunkGeneratorStructureState (host API, not the mod): one per level's chunk source; structure scopes and reservations are tied to it. */
package net.minecraft.world.level.chunk;

public final class ChunkGeneratorStructureState {
}
