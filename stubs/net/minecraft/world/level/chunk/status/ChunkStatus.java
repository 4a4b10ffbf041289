/* Stand-in for Minecraft's ChunkStatus (host API, not the mod): how far a chunk got; a chunk here is generated whole, so it is full or not there. */
package net.minecraft.world.level.chunk.status;

public final class ChunkStatus {
    public static final ChunkStatus FULL = new ChunkStatus("minecraft:full");

    private final String name;

    private ChunkStatus(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return name;
    }
}
