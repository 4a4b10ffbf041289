/* Stand-in for Forge's EventBus (host API, not the mod): listeners run in the order they were added. */
package net.minecraftforge.eventbus.api.bus;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Consumer;
import java.util.function.Predicate;

public class EventBus<E> {
    final List<Predicate<E>> listeners = new CopyOnWriteArrayList<>();

    EventBus() {
    }

    public static <E> EventBus<E> create(Class<E> type) {
        return create(BusGroup.DEFAULT, type);
    }

    public static <E> EventBus<E> create(BusGroup group, Class<E> type) {
        return group.bus(type, EventBus::new);
    }

    public void addListener(Consumer<E> listener) {
        listeners.add(event -> {
            listener.accept(event);
            return false;
        });
    }

    /** Runs every listener; answers true when the event was cancelled (never, on a plain bus). */
    public boolean post(E event) {
        for (Predicate<E> listener : listeners) listener.test(event);
        return false;
    }

    void clear() {
        listeners.clear();
    }
}
