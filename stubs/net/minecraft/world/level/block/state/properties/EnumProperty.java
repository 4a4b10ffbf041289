/* Stand-in for Minecraft's EnumProperty (host API, not the mod): a property whose values are some constants of an enum, written in lower case. */
package net.minecraft.world.level.block.state.properties;

import java.util.List;
import java.util.Locale;
import java.util.Optional;

public final class EnumProperty<T extends Enum<T>> extends Property<T> {
    private EnumProperty(String name, List<T> values) {
        super(name, values);
    }

    public static <T extends Enum<T>> EnumProperty<T> create(String name, List<T> values) {
        return new EnumProperty<>(name, values);
    }

    @Override
    public Optional<T> getValue(String text) {
        for (T value : getPossibleValues()) if (value.name().toLowerCase(Locale.ROOT).equals(text)) return Optional.of(value);
        return Optional.empty();
    }
}
