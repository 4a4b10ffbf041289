/* Stand-in for Minecraft's Property (host API, not the mod): a named block state property with its possible values. */
package net.minecraft.world.level.block.state.properties;

import java.util.List;
import java.util.Optional;

public abstract class Property<T extends Comparable<T>> {
    private final String name;
    private final List<T> values;

    protected Property(String name, List<T> values) {
        this.name = name;
        this.values = List.copyOf(values);
    }

    public String getName() { return name; }

    public List<T> getPossibleValues() { return values; }

    /** The value written as text (as structure files store it), if it is one of this property's. */
    public abstract Optional<T> getValue(String text);

    @Override
    public String toString() { return name; }
}
