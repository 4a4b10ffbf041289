/* Stand-in for Minecraft's ValueInput (host API, not the mod): reads an entity's saved values back from a CompoundTag, with fallbacks for missing keys. */
package net.minecraft.world.level.storage;

import com.mojang.serialization.Codec;
import java.util.Optional;
import net.minecraft.nbt.CompoundTag;

public class ValueInput {
    private final CompoundTag tag;

    public ValueInput(CompoundTag tag) {
        this.tag = tag;
    }

    public Optional<Long> getLong(String key) { return tag.getLong(key); }

    public long getLongOr(String key, long fallback) { return tag.getLongOr(key, fallback); }

    public int getIntOr(String key, int fallback) { return tag.getIntOr(key, fallback); }

    public boolean getBooleanOr(String key, boolean fallback) { return tag.getBooleanOr(key, fallback); }

    public Optional<String> getString(String key) { return tag.getString(key); }

    public String getStringOr(String key, String fallback) { return tag.getStringOr(key, fallback); }

    public double getDoubleOr(String key, double fallback) { return tag.getString(key).map(Double::parseDouble).orElse(fallback); }

    public float getFloatOr(String key, float fallback) { return tag.getString(key).map(Float::parseFloat).orElse(fallback); }

    public <T> Optional<T> read(String key, Codec<T> codec) { return tag.read(key, codec); }

    /** The nested input under the key, or an empty one. */
    public ValueInput childOrEmpty(String key) { return new ValueInput(tag.getCompoundOrEmpty(key)); }
}
