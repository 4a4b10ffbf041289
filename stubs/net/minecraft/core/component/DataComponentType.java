/* Stand-in for Minecraft's DataComponentType (host API, not the mod): a typed key into an item stack's component map. */
package net.minecraft.core.component;

public final class DataComponentType<T> {
    private final String name;

    public DataComponentType(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return "minecraft:" + name;
    }
}
