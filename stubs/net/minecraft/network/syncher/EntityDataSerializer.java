/* Stand-in for Minecraft's EntityDataSerializer (host API, not the mod): the value kind of one synched data entry. */
package net.minecraft.network.syncher;

public final class EntityDataSerializer<T> {
    private final String name;

    EntityDataSerializer(String name) {
        this.name = name;
    }

    @Override
    public String toString() { return name; }
}
