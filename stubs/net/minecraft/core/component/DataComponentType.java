/* Stand-in for Minecraft's DataComponentType (host API, not the mod): a typed key into an item stack's component map, saved with a stack when it has a codec. */
package net.minecraft.core.component;

import com.mojang.serialization.Codec;
import java.util.HashMap;
import java.util.Map;

public final class DataComponentType<T> {
    private static final Map<String, DataComponentType<?>> SAVED = new HashMap<>();
    private final String name;
    private final Codec<T> codec;

    public DataComponentType(String name) {
        this(name, null);
    }

    public DataComponentType(String name, Codec<T> codec) {
        this.name = name;
        this.codec = codec;
        if (codec != null) SAVED.put(toString(), this);
    }

    /** Null for a component that is not saved. */
    public Codec<T> codec() {
        return codec;
    }

    /** The saved component type of that name, or null. */
    public static DataComponentType<?> byName(String name) {
        return SAVED.get(name);
    }

    @Override
    public String toString() {
        return "minecraft:" + name;
    }
}
