/* Stand-in for Minecraft's RegistryAccess (host API, not the mod): the registries a server holds, found by registry key. */
package net.minecraft.core;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Optional;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;

public class RegistryAccess {
    private final Map<Identifier, Registry<?>> registries = new LinkedHashMap<>();

    @SuppressWarnings("unchecked")
    public <T> Optional<Registry<T>> lookup(ResourceKey<? extends Registry<T>> key) {
        return Optional.ofNullable((Registry<T>) registries.get(key.identifier()));
    }

    public <T> Registry<T> lookupOrThrow(ResourceKey<? extends Registry<T>> key) {
        return this.<T>lookup(key).orElseThrow(() -> new IllegalStateException("Missing registry: " + key.identifier()));
    }

    /** Puts an existing registry (a built-in, game-wide one) into this access under its own key. */
    public void add(Registry<?> registry) {
        registries.put(registry.key().identifier(), registry);
    }

    /** The registry for the key, created empty when absent. */
    @SuppressWarnings("unchecked")
    public <T> Registry<T> lookupOrCreate(ResourceKey<? extends Registry<T>> key) {
        return (Registry<T>) registries.computeIfAbsent(key.identifier(), id -> new Registry<>(key));
    }

    /** Finds the entry's registry by the key's registry name. */
    @SuppressWarnings("unchecked")
    public <T> Holder.Reference<T> getOrThrow(ResourceKey<T> key) {
        Registry<T> registry = (Registry<T>) registries.get(key.registry());
        if (registry == null) throw new IllegalStateException("Missing registry: " + key.registry());
        return registry.getOrThrow(key);
    }
}
