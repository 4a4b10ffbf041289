/* Stand-in for Forge's RegistryObject (host API, not the mod): a registry entry declared now and filled when the loader registers it. */
package net.minecraftforge.registries;

import java.util.function.Supplier;
import net.minecraft.resources.Identifier;

public final class RegistryObject<T> implements Supplier<T> {
    private final Identifier id;
    private T value;

    RegistryObject(Identifier id) {
        this.id = id;
    }

    public Identifier getId() {
        return id;
    }

    /** The registered value; throws before the loader has registered it. */
    @Override
    public T get() {
        if (value == null) throw new IllegalStateException("Registry object not present: " + id);
        return value;
    }

    boolean isPresent() {
        return value != null;
    }

    void bind(T value) {
        this.value = value;
    }
}
