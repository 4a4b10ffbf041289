/* Stand-in for Minecraft's EntityDataSerializers (host API, not the mod): the synched data value kinds the mod defines entries with. */
package net.minecraft.network.syncher;

public final class EntityDataSerializers {
    public static final EntityDataSerializer<Boolean> BOOLEAN = new EntityDataSerializer<>("boolean");
    public static final EntityDataSerializer<Integer> INT = new EntityDataSerializer<>("int");

    private EntityDataSerializers() {
    }
}
