/* Stand-in for structureauthority's PaddedVolumePreloader (outside library, not the mod): loads every chunk of a padded box a few per poll, holding the scope certificate taken at the start. */
package hu.dmek.structureauthority;

import java.util.ArrayDeque;
import java.util.Deque;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.chunk.status.ChunkStatus;
import net.minecraft.world.level.levelgen.structure.BoundingBox;

public final class PaddedVolumePreloader {
    private final ServerLevel level;
    private final StructureAuthority.Certificate certificate;
    private final Deque<ChunkPos> pending = new ArrayDeque<>();
    private boolean closed;

    /** The box is padded by the reservation margin; its chunk columns are loaded in x-major order. */
    public PaddedVolumePreloader(ServerLevel level, BoundingBox box) {
        this.level = level;
        this.certificate = StructureAuthority.certify(level);
        BoundingBox padded = Volumes.pad(box, AuxiliaryReservations.MARGIN);
        for (int x = Math.floorDiv(padded.minX(), 16); x <= Math.floorDiv(padded.maxX(), 16); x++)
            for (int z = Math.floorDiv(padded.minZ(), 16); z <= Math.floorDiv(padded.maxZ(), 16); z++) pending.add(new ChunkPos(x, z));
    }

    public StructureAuthority.Certificate certificate() {
        return certificate;
    }

    /** Loads at most max chunks that are not loaded yet; true once every chunk of the box is loaded. */
    public boolean poll(int max) {
        if (closed) throw new IllegalStateException("Preloader is closed");
        while (!pending.isEmpty()) {
            ChunkPos pos = pending.peek();
            if (level.getChunkSource().getChunkNow(pos.x(), pos.z()) == null) {
                if (max-- <= 0) return false;
                level.getChunkSource().getChunk(pos.x(), pos.z(), ChunkStatus.FULL, true);
            }
            pending.poll();
        }
        return true;
    }

    /** Stops the loading; chunks already loaded stay loaded. */
    public void close() {
        closed = true;
        pending.clear();
    }
}
