/* Stand-in for Minecraft's ValueOutput (host API, not the mod): writes an entity's saved values into a CompoundTag. */
package net.minecraft.world.level.storage;

import com.mojang.serialization.Codec;
import net.minecraft.nbt.CompoundTag;

public class ValueOutput {
    private final CompoundTag tag;

    public ValueOutput(CompoundTag tag) {
        this.tag = tag;
    }

    public CompoundTag tag() { return tag; }

    public void putInt(String key, int value) { tag.putInt(key, value); }

    public void putLong(String key, long value) { tag.putLong(key, value); }

    public void putBoolean(String key, boolean value) { tag.putBoolean(key, value); }

    public void putString(String key, String value) { tag.putString(key, value); }

    /** Kept as its decimal text, which reads back exactly. */
    public void putDouble(String key, double value) { tag.putString(key, Double.toString(value)); }

    public void putFloat(String key, float value) { tag.putString(key, Float.toString(value)); }

    public <T> void store(String key, Codec<T> codec, T value) { tag.store(key, codec, value); }

    /** A nested output stored under the key. */
    public ValueOutput child(String key) {
        CompoundTag child = new CompoundTag();
        tag.put(key, child);
        return new ValueOutput(child);
    }
}
