/* Stand-in for structureauthority's AuxiliaryReservations (outside library, not the mod): reserves a box for a structure a mod builds itself, refused on overlap with another reservation or a built structure. */
package hu.dmek.structureauthority;

import java.util.Optional;
import net.minecraft.resources.Identifier;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.levelgen.structure.BoundingBox;

public final class AuxiliaryReservations {
    /** Reservations keep this margin from every other reserved or built box. */
    static final int MARGIN = 8;

    private AuxiliaryReservations() {
    }

    public record Entry(String id, String owner, Identifier dimension, BoundingBox box) {
    }

    /**
     * Empty unless every chunk the box touches is loaded (and so fully generated) and the box,
     * padded by the margin, overlaps no open reservation and no built structure of the level.
     * The id is the owner followed by a number unique in the level.
     */
    public static Optional<Entry> reserveFullyGenerated(ServerLevel level, String owner, BoundingBox box) {
        for (int x = Math.floorDiv(box.minX(), 16); x <= Math.floorDiv(box.maxX(), 16); x++)
            for (int z = Math.floorDiv(box.minZ(), 16); z <= Math.floorDiv(box.maxZ(), 16); z++)
                if (level.getChunkSource().getChunkNow(x, z) == null) return Optional.empty();
        BoundingBox padded = Volumes.pad(box, MARGIN);
        Identifier dimension = level.dimension().identifier();
        StructureAuthority.Ledger ledger = StructureAuthority.ledger(level);
        if (StructureAuthority.reservationConflict(level.getChunkSource().getGeneratorState(), dimension, padded) || StructureAuthority.existingConflict(level, padded))
            return Optional.empty();
        Entry entry = new Entry(owner + "#" + ++ledger.next, owner, dimension, box);
        ledger.open.put(entry.id(), entry);
        ledger.setDirty();
        return Optional.of(entry);
    }

    /**
     * Turns the open reservation into a built structure of its level, which raises that level's
     * scope version. An id no level of the server holds open is an error.
     */
    public static void complete(MinecraftServer server, String id) {
        for (ServerLevel level : server.getAllLevels()) {
            StructureAuthority.Ledger ledger = StructureAuthority.ledger(level);
            Entry entry = ledger.open.remove(id);
            if (entry != null) {
                ledger.built.put(id, entry);
                ledger.version++;
                ledger.setDirty();
                return;
            }
        }
        throw new IllegalArgumentException("No open reservation " + id);
    }
}
