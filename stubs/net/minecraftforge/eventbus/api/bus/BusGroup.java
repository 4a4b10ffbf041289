/* Stand-in for Forge's BusGroup (host API, not the mod): a set of event buses, one per event type; DEFAULT holds the global BUS fields. */
package net.minecraftforge.eventbus.api.bus;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.Supplier;

public final class BusGroup {
    public static final BusGroup DEFAULT = new BusGroup();
    private final Map<Class<?>, EventBus<?>> buses = new LinkedHashMap<>();

    @SuppressWarnings("unchecked")
    synchronized <E, B extends EventBus<E>> B bus(Class<E> type, Supplier<B> factory) {
        return (B) buses.computeIfAbsent(type, t -> factory.get());
    }

    /** Drops every listener of every bus in this group (the loader empties DEFAULT before a new boot). */
    public synchronized void clearListeners() {
        buses.values().forEach(EventBus::clear);
    }
}
