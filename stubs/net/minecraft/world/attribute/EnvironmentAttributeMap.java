/* Stand-in for Minecraft's EnvironmentAttributeMap (host API, not the mod): per attribute, the modifier and its argument a biome applies. */
package net.minecraft.world.attribute;

import java.util.LinkedHashMap;
import java.util.Map;
import net.minecraft.world.attribute.modifier.AttributeModifier;

public final class EnvironmentAttributeMap {
    private final Map<EnvironmentAttribute<?>, Entry<?, ?>> entries = new LinkedHashMap<>();

    public EnvironmentAttributeMap copy() {
        EnvironmentAttributeMap copy = new EnvironmentAttributeMap();
        copy.entries.putAll(entries);
        return copy;
    }

    /** The entry for the attribute, or null when the map has none. */
    @SuppressWarnings("unchecked")
    public <V> Entry<V, ?> get(EnvironmentAttribute<V> attribute) {
        return (Entry<V, ?>) entries.get(attribute);
    }

    /** Sets (or replaces) the attribute's entry. */
    public <V, A> void modify(EnvironmentAttribute<V> attribute, AttributeModifier<V, A> modifier, A argument) {
        entries.put(attribute, new Entry<>(modifier, argument));
    }

    public record Entry<V, A>(AttributeModifier<V, A> modifier, A argument) {
        /** The argument, typed by the modifier the caller expects; throws when the entry uses another one. */
        @SuppressWarnings("unchecked")
        public <B> B cast(AttributeModifier<V, B> expected) {
            if (expected != modifier) throw new IllegalArgumentException("Entry uses " + modifier + ", not " + expected);
            return (B) argument;
        }
    }
}
