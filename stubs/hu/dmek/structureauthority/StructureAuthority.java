/* Stand-in for structureauthority's StructureAuthority (outside library, not the mod): each level's ledger of reserved and built structures, its scope version and the checks against it. */
package hu.dmek.structureauthority;

import com.mojang.serialization.Codec;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.Identifier;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.chunk.ChunkGeneratorStructureState;
import net.minecraft.world.level.levelgen.structure.BoundingBox;
import net.minecraft.world.level.saveddata.SavedData;
import net.minecraft.world.level.saveddata.SavedDataType;

public final class StructureAuthority {
    /** Each generator state's ledger, once its level has been seen. */
    private static final Map<ChunkGeneratorStructureState, Ledger> LEDGERS = new WeakHashMap<>();

    private StructureAuthority() {
    }

    /** A level's structure scope when asked: its version, and whether the view of it is complete. */
    public record Scope(long version, boolean complete) {
    }

    /**
     * Proof of the scope a caller checked: the level's generator state, its ledger version and the
     * boxes of the structures placed in it. It stops matching when a structure is built or placed
     * in that level.
     */
    public record Certificate(ChunkGeneratorStructureState state, long version, List<BoundingBox> placed) {
    }

    /** The ledger is read whole and at once from the level's data, so the scope is always complete here. */
    public static Scope current(ServerLevel level) {
        return new Scope(ledger(level).version, true);
    }

    public static boolean stillMatches(ServerLevel level, Certificate certificate) {
        return certify(level).equals(certificate);
    }

    /** True when an open reservation of that level and dimension overlaps the box. */
    public static boolean reservationConflict(ChunkGeneratorStructureState state, Identifier dimension, BoundingBox box) {
        Ledger ledger = LEDGERS.get(state);
        if (ledger == null) return false;
        for (AuxiliaryReservations.Entry entry : ledger.open.values())
            if (entry.dimension().equals(dimension) && entry.box().intersects(box)) return true;
        return false;
    }

    /** True when a structure built through a reservation, or placed in the level, overlaps the box. */
    public static boolean existingConflict(ServerLevel level, BoundingBox box) {
        for (AuxiliaryReservations.Entry entry : ledger(level).built.values())
            if (entry.box().intersects(box)) return true;
        for (BoundingBox placed : level.structureBoxes())
            if (placed.intersects(box)) return true;
        return false;
    }

    static Certificate certify(ServerLevel level) {
        return new Certificate(level.getChunkSource().getGeneratorState(), ledger(level).version, level.structureBoxes());
    }

    /** The level's ledger, read from its data storage on first use. */
    static Ledger ledger(ServerLevel level) {
        Ledger ledger = level.getDataStorage().computeIfAbsent(Ledger.TYPE);
        LEDGERS.put(level.getChunkSource().getGeneratorState(), ledger);
        return ledger;
    }

    /**
     * Open reservations and built structures by id, the scope version (raised when a structure
     * is built) and the last id number, saved with the level's data.
     */
    static final class Ledger extends SavedData {
        static final Codec<Ledger> CODEC = CompoundTag.CODEC.fieldOf("Ledger").codec().xmap(Ledger::read, Ledger::write);
        static final SavedDataType<Ledger> TYPE = new SavedDataType<>(Identifier.fromNamespaceAndPath("structureauthority", "ledger"), Ledger::new, CODEC, null);
        final Map<String, AuxiliaryReservations.Entry> open = new LinkedHashMap<>();
        final Map<String, AuxiliaryReservations.Entry> built = new LinkedHashMap<>();
        long version;
        int next;

        private static Ledger read(CompoundTag tag) {
            Ledger ledger = new Ledger();
            ledger.version = tag.getLongOr("Version", 0L);
            ledger.next = tag.getIntOr("Next", 0);
            readEntries(tag.getCompoundOrEmpty("Open"), ledger.open);
            readEntries(tag.getCompoundOrEmpty("Built"), ledger.built);
            return ledger;
        }

        private static void readEntries(CompoundTag tag, Map<String, AuxiliaryReservations.Entry> into) {
            for (String id : tag.keySet()) {
                CompoundTag entry = tag.getCompoundOrEmpty(id);
                entry.read("Box", BoundingBox.CODEC).ifPresent(box -> into.put(id, new AuxiliaryReservations.Entry(id, entry.getStringOr("Owner", ""), Identifier.parse(entry.getStringOr("Dimension", "minecraft:overworld")), box)));
            }
        }

        private static CompoundTag write(Ledger ledger) {
            CompoundTag tag = new CompoundTag();
            tag.putLong("Version", ledger.version);
            tag.putInt("Next", ledger.next);
            tag.put("Open", writeEntries(ledger.open));
            tag.put("Built", writeEntries(ledger.built));
            return tag;
        }

        private static CompoundTag writeEntries(Map<String, AuxiliaryReservations.Entry> entries) {
            CompoundTag tag = new CompoundTag();
            for (AuxiliaryReservations.Entry entry : entries.values()) {
                CompoundTag one = new CompoundTag();
                one.putString("Owner", entry.owner());
                one.putString("Dimension", entry.dimension().toString());
                one.store("Box", BoundingBox.CODEC, entry.box());
                tag.put(entry.id(), one);
            }
            return tag;
        }
    }
}
