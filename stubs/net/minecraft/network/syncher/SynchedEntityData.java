/* Stand-in for Minecraft's SynchedEntityData (host API, not the mod): an entity's synched values: ids handed out per class, defaults from the builder, get and set. */
package net.minecraft.network.syncher;

import java.util.HashMap;
import java.util.Map;

public class SynchedEntityData {
    /** Next free id per class that defined entries; a subclass continues after its nearest defining superclass. */
    private static final Map<Class<?>, Integer> ID_COUNTS = new HashMap<>();
    private final Object[] values;
    private final EntityDataAccessor<?>[] accessors;

    private SynchedEntityData(EntityDataAccessor<?>[] accessors, Object[] values) {
        this.accessors = accessors;
        this.values = values;
    }

    /**
     * No upper bound is checked on the ids handed out, while Minecraft's defineId throws once an
     * id would pass 254.
     */
    public static synchronized <T> EntityDataAccessor<T> defineId(Class<?> owner, EntityDataSerializer<T> serializer) {
        int id;
        if (ID_COUNTS.containsKey(owner)) {
            id = ID_COUNTS.get(owner);
        } else {
            id = 0;
            for (Class<?> c = owner.getSuperclass(); c != null; c = c.getSuperclass()) {
                if (ID_COUNTS.containsKey(c)) {
                    id = ID_COUNTS.get(c);
                    break;
                }
            }
        }
        ID_COUNTS.put(owner, id + 1);
        return new EntityDataAccessor<>(id, serializer);
    }

    @SuppressWarnings("unchecked")
    public <T> T get(EntityDataAccessor<T> accessor) {
        if (accessor.id() >= accessors.length || accessors[accessor.id()] == null) throw new IllegalArgumentException("Data entry " + accessor.id() + " was never defined");
        return (T) values[accessor.id()];
    }

    public <T> void set(EntityDataAccessor<T> accessor, T value) {
        if (accessor.id() >= accessors.length || accessors[accessor.id()] == null) throw new IllegalArgumentException("Data entry " + accessor.id() + " was never defined");
        // Only the value is stored, with no dirty flag and no onSyncedDataUpdated callback, both
        // of which Minecraft's set does when the value changes.
        values[accessor.id()] = value;
    }

    public static class Builder {
        private final Map<Integer, EntityDataAccessor<?>> accessors = new HashMap<>();
        private final Map<Integer, Object> values = new HashMap<>();

        public Builder(Object entity) {
        }

        public <T> Builder define(EntityDataAccessor<T> accessor, T value) {
            if (accessors.containsKey(accessor.id())) throw new IllegalArgumentException("Duplicate id value for " + accessor.id());
            accessors.put(accessor.id(), accessor);
            values.put(accessor.id(), value);
            return this;
        }

        public SynchedEntityData build() {
            int size = accessors.keySet().stream().mapToInt(i -> i + 1).max().orElse(0);
            EntityDataAccessor<?>[] a = new EntityDataAccessor<?>[size];
            Object[] v = new Object[size];
            accessors.forEach((id, accessor) -> {
                a[id] = accessor;
                v[id] = values.get(id);
            });
            return new SynchedEntityData(a, v);
        }
    }
}
