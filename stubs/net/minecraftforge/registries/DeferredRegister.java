/* Stand-in for Forge's DeferredRegister (host API, not the mod): entries declared by name and supplier, built and registered when the loader posts RegisterEvent for their registry. */
package net.minecraftforge.registries;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Supplier;
import net.minecraft.core.Registry;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraftforge.eventbus.api.bus.BusGroup;

public final class DeferredRegister<T> {
    private final ResourceKey<? extends Registry<T>> registryKey;
    private final String modid;
    private final Map<RegistryObject<T>, Supplier<? extends T>> entries = new LinkedHashMap<>();

    private DeferredRegister(ResourceKey<? extends Registry<T>> registryKey, String modid) {
        this.registryKey = registryKey;
        this.modid = modid;
    }

    public static <T> DeferredRegister<T> create(ResourceKey<? extends Registry<T>> registryKey, String modid) {
        return new DeferredRegister<>(registryKey, modid);
    }

    @SuppressWarnings("unchecked")
    public <I extends T> RegistryObject<I> register(String name, Supplier<? extends I> supplier) {
        RegistryObject<I> object = new RegistryObject<>(Identifier.fromNamespaceAndPath(modid, name));
        entries.put((RegistryObject<T>) object, supplier);
        return object;
    }

    /** Hooks this register onto the mod bus group: the loader's RegisterEvent for its registry builds and registers the entries. */
    public void register(BusGroup bus) {
        RegisterEvent.getBus(bus).addListener(event -> {
            Registry<T> registry = event.getRegistry(registryKey);
            if (registry == null) return;
            // Registries are static, so a second boot in the same JVM finds the entries already bound.
            for (Map.Entry<RegistryObject<T>, Supplier<? extends T>> entry : List.copyOf(entries.entrySet())) {
                if (entry.getKey().isPresent()) continue;
                T value = entry.getValue().get();
                registry.register(ResourceKey.create(registryKey, entry.getKey().getId()), value);
                entry.getKey().bind(value);
            }
        });
    }

    public Collection<RegistryObject<T>> getEntries() {
        return Collections.unmodifiableCollection(new ArrayList<>(entries.keySet()));
    }
}
