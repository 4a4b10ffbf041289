/* Stand-in for Forge's CancellableEventBus (host API, not the mod): a listener returning true cancels the event and stops the rest. */
package net.minecraftforge.eventbus.api.bus;

import java.util.function.Predicate;

public final class CancellableEventBus<E> extends EventBus<E> {
    private CancellableEventBus() {
    }

    public static <E> CancellableEventBus<E> create(Class<E> type) {
        return BusGroup.DEFAULT.bus(type, CancellableEventBus::new);
    }

    public void addListener(Predicate<E> listener) {
        listeners.add(listener);
    }

    @Override
    public boolean post(E event) {
        for (Predicate<E> listener : listeners) if (listener.test(event)) return true;
        return false;
    }
}
