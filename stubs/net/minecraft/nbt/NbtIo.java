/* Stand-in for Minecraft's NbtIo (host API, not the mod): reads and writes gzip-compressed binary NBT (the structure file and saved data format). */
package net.minecraft.nbt;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.DataInput;
import java.io.DataInputStream;
import java.io.DataOutput;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

public final class NbtIo {
    private NbtIo() {
    }

    /** Writes the compound as a gzip-compressed named root (as readCompressed reads it back). */
    public static void writeCompressed(CompoundTag tag, OutputStream output) throws IOException {
        DataOutputStream data = new DataOutputStream(new BufferedOutputStream(new GZIPOutputStream(output)));
        data.writeByte(10);
        data.writeUTF("");
        writePayload(data, tag);
        data.close();
    }

    private static int typeOf(Tag tag) {
        if (tag instanceof ByteTag) return 1;
        if (tag instanceof IntTag) return 3;
        if (tag instanceof LongTag) return 4;
        if (tag instanceof StringTag) return 8;
        if (tag instanceof ListTag) return 9;
        if (tag instanceof CompoundTag) return 10;
        if (tag instanceof IntArrayTag) return 11;
        throw new IllegalArgumentException("Cannot write tag " + tag);
    }

    private static void writePayload(DataOutput out, Tag tag) throws IOException {
        if (tag instanceof ByteTag b) out.writeByte(b.value());
        else if (tag instanceof IntTag i) out.writeInt(i.value());
        else if (tag instanceof LongTag l) out.writeLong(l.value());
        else if (tag instanceof StringTag s) out.writeUTF(s.value());
        else if (tag instanceof IntArrayTag a) {
            int[] values = a.getAsIntArray();
            out.writeInt(values.length);
            for (int v : values) out.writeInt(v);
        } else if (tag instanceof ListTag list) {
            out.writeByte(list.isEmpty() ? 0 : typeOf(list.get(0)));
            out.writeInt(list.size());
            for (int i = 0; i < list.size(); i++) writePayload(out, list.get(i));
        } else if (tag instanceof CompoundTag compound) {
            for (String key : compound.keySet()) {
                Tag child = compound.get(key);
                out.writeByte(typeOf(child));
                out.writeUTF(key);
                writePayload(out, child);
            }
            out.writeByte(0);
        } else {
            // Any other Tag implementation gets an IllegalArgumentException from typeOf, while
            // Minecraft's NbtIo writes every one of its tag types.
            typeOf(tag);
        }
    }

    /**
     * The root must be a named compound. Shorts read as ints; floats, doubles and byte and long
     * arrays have no tag type here, so they are read past and left out.
     */
    public static CompoundTag readCompressed(InputStream input) throws IOException {
        // No size or depth quota is kept while reading, while Minecraft's reader counts bytes and
        // nesting depth against an NbtAccounter limit and fails past it.
        DataInputStream data = new DataInputStream(new BufferedInputStream(new GZIPInputStream(input)));
        if (data.readByte() != 10) throw new IOException("Root tag must be a compound");
        data.readUTF();
        return (CompoundTag) payload(data, 10);
    }

    private static Tag payload(DataInput in, int type) throws IOException {
        switch (type) {
            case 1: return new ByteTag(in.readByte());
            case 2: return new IntTag(in.readShort());
            case 3: return new IntTag(in.readInt());
            case 4: return new LongTag(in.readLong());
            case 5: in.readFloat(); return null;
            case 6: in.readDouble(); return null;
            case 7: in.readFully(new byte[in.readInt()]); return null;
            case 8: return new StringTag(in.readUTF());
            case 9: {
                int elementType = in.readByte();
                int length = in.readInt();
                ListTag list = new ListTag();
                for (int i = 0; i < length; i++) {
                    Tag tag = payload(in, elementType);
                    if (tag != null) list.add(tag);
                }
                return list;
            }
            case 10: {
                CompoundTag compound = new CompoundTag();
                for (int child; (child = in.readByte()) != 0; ) {
                    String name = in.readUTF();
                    Tag tag = payload(in, child);
                    if (tag != null) compound.put(name, tag);
                }
                return compound;
            }
            case 11: {
                int[] values = new int[in.readInt()];
                for (int i = 0; i < values.length; i++) values[i] = in.readInt();
                return new IntArrayTag(values);
            }
            case 12: in.readFully(new byte[in.readInt() * 8]); return null;
            default: throw new IOException("Unknown tag type " + type);
        }
    }
}
