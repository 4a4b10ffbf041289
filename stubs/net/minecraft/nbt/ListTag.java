/* Stand-in for Minecraft's ListTag (host API, not the mod): an ordered list of tags, as the structure file format stores sizes, palettes and blocks. */
package net.minecraft.nbt;

import java.util.ArrayList;
import java.util.List;

public final class ListTag implements Tag {
    private final List<Tag> tags = new ArrayList<>();

    public boolean add(Tag tag) { return tags.add(tag); }

    public int size() { return tags.size(); }

    public Tag get(int index) { return tags.get(index); }

    public boolean isEmpty() { return tags.isEmpty(); }

    /**
     * A negative index throws here, while Minecraft's ListTag returns the fallback; the two
     * methods below behave the same way.
     */
    public int getIntOr(int index, int fallback) {
        return index < tags.size() && tags.get(index) instanceof IntTag i ? i.value() : fallback;
    }

    public CompoundTag getCompoundOrEmpty(int index) {
        return index < tags.size() && tags.get(index) instanceof CompoundTag c ? c : new CompoundTag();
    }

    public ListTag getListOrEmpty(int index) {
        return index < tags.size() && tags.get(index) instanceof ListTag l ? l : new ListTag();
    }

    @Override
    public ListTag copy() {
        ListTag copy = new ListTag();
        for (Tag tag : tags) copy.tags.add(tag.copy());
        return copy;
    }

    @Override
    public boolean equals(Object o) { return o instanceof ListTag l && l.tags.equals(tags); }

    @Override
    public int hashCode() { return tags.hashCode(); }

    @Override
    public String toString() { return tags.toString(); }
}
