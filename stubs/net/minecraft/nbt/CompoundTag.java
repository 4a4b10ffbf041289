/* Stand-in for Minecraft's CompoundTag (host API, not the mod): named tags in insertion order with typed puts and Optional gets. */
package net.minecraft.nbt;

import com.mojang.serialization.Codec;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Optional;
import java.util.Set;

public final class CompoundTag implements Tag {
    /** Encodes a compound as itself; decodes only a compound. */
    public static final Codec<CompoundTag> CODEC = new Codec<>() {
        @Override
        public Tag encode(CompoundTag value) { return value; }

        @Override
        public Optional<CompoundTag> decode(Tag tag) {
            return tag instanceof CompoundTag c ? Optional.of(c) : Optional.empty();
        }
    };

    private final Map<String, Tag> tags = new LinkedHashMap<>();

    public Tag put(String key, Tag value) { return tags.put(key, value); }

    public void putInt(String key, int value) { tags.put(key, new IntTag(value)); }

    public void putLong(String key, long value) { tags.put(key, new LongTag(value)); }

    public void putString(String key, String value) { tags.put(key, new StringTag(value)); }

    public void putBoolean(String key, boolean value) { tags.put(key, new ByteTag((byte) (value ? 1 : 0))); }

    public Tag get(String key) { return tags.get(key); }

    public boolean contains(String key) { return tags.containsKey(key); }

    public Set<String> keySet() { return tags.keySet(); }

    public Optional<CompoundTag> getCompound(String key) {
        return tags.get(key) instanceof CompoundTag c ? Optional.of(c) : Optional.empty();
    }

    public CompoundTag getCompoundOrEmpty(String key) { return getCompound(key).orElseGet(CompoundTag::new); }

    public ListTag getListOrEmpty(String key) {
        return tags.get(key) instanceof ListTag l ? l : new ListTag();
    }

    public Optional<String> getString(String key) {
        return tags.get(key) instanceof StringTag s ? Optional.of(s.value()) : Optional.empty();
    }

    public String getStringOr(String key, String fallback) { return getString(key).orElse(fallback); }

    /** Any whole-number tag (byte, int, long) reads as a number. */
    private Optional<Long> number(String key) {
        // Only byte, int and long tags count here, so a stored float or double reads as absent and
        // the getter returns its fallback; Minecraft reads any numeric tag and narrows it to the
        // type asked for.
        return switch (tags.get(key)) {
            case ByteTag b -> Optional.of((long) b.value());
            case IntTag i -> Optional.of((long) i.value());
            case LongTag l -> Optional.of(l.value());
            case null, default -> Optional.empty();
        };
    }

    public int getIntOr(String key, int fallback) { return number(key).map(Long::intValue).orElse(fallback); }

    public Optional<Long> getLong(String key) { return number(key); }

    public long getLongOr(String key, long fallback) { return getLong(key).orElse(fallback); }

    public boolean getBooleanOr(String key, boolean fallback) { return number(key).map(n -> n != 0).orElse(fallback); }

    /** Writes the value under key in the codec's encoding. */
    public <T> void store(String key, Codec<T> codec, T value) { tags.put(key, codec.encode(value)); }

    /** Empty when key is absent or its tag does not decode. */
    public <T> Optional<T> read(String key, Codec<T> codec) {
        Tag tag = tags.get(key);
        return tag == null ? Optional.empty() : codec.decode(tag);
    }

    /** A deep copy: nested compounds are copied too. */
    @Override
    public CompoundTag copy() {
        CompoundTag copy = new CompoundTag();
        tags.forEach((k, v) -> copy.tags.put(k, v.copy()));
        return copy;
    }

    @Override
    public boolean equals(Object o) { return o instanceof CompoundTag c && c.tags.equals(tags); }

    @Override
    public int hashCode() { return tags.hashCode(); }

    @Override
    public String toString() { return tags.toString(); }
}
