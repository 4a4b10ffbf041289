/* Stand-in for Minecraft's Registry (host API, not the mod): keyed entries in insertion order, plus tags bound to entries. */
package net.minecraft.core;

import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.stream.Stream;
import net.minecraft.resources.ResourceKey;
import net.minecraft.tags.TagKey;

public class Registry<T> {
    private final ResourceKey<? extends Registry<T>> key;
    private final Map<ResourceKey<T>, Holder.Reference<T>> entries = new LinkedHashMap<>();
    private final Map<TagKey<T>, Set<Holder<T>>> tags = new LinkedHashMap<>();

    public Registry(ResourceKey<? extends Registry<T>> key) {
        this.key = key;
    }

    public ResourceKey<? extends Registry<T>> key() { return key; }

    /**
     * Registration is never locked in this stub, unlike Minecraft, whose registries freeze after
     * loading and then throw on any new entry.
     */
    public Holder.Reference<T> register(ResourceKey<T> entryKey, T value) {
        if (entries.containsKey(entryKey)) throw new IllegalStateException("Duplicate registration: " + entryKey);
        Holder.Reference<T> holder = new Holder.Reference<>(this, entryKey, value);
        entries.put(entryKey, holder);
        return holder;
    }

    public Optional<Holder.Reference<T>> get(ResourceKey<T> entryKey) {
        return Optional.ofNullable(entries.get(entryKey));
    }

    public Holder.Reference<T> getOrThrow(ResourceKey<T> entryKey) {
        return get(entryKey).orElseThrow(() -> new IllegalStateException("Missing key in " + key.identifier() + ": " + entryKey.identifier()));
    }

    public Stream<Holder.Reference<T>> listElements() {
        return entries.values().stream();
    }

    /** Adds the holders to the tag (the tag is created when first bound). */
    @SafeVarargs
    public final void bindTag(TagKey<T> tag, Holder<T>... holders) {
        Set<Holder<T>> members = tags.computeIfAbsent(tag, t -> new LinkedHashSet<>());
        for (Holder<T> holder : holders) members.add(holder);
    }

    boolean isInTag(TagKey<T> tag, Holder<T> holder) {
        Set<Holder<T>> members = tags.get(tag);
        return members != null && members.contains(holder);
    }
}
