/* Stand-in for Minecraft's EnvironmentAttribute (host API, not the mod): names one kind of value a biome's attribute map can hold. */
package net.minecraft.world.attribute;

public final class EnvironmentAttribute<V> {
    private final String name;

    EnvironmentAttribute(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return name;
    }
}
