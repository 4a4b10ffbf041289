/* Stand-in for Minecraft's Attributes (host API, not the mod): the entity attributes the mod and the host read. */
package net.minecraft.world.entity.ai.attributes;

import net.minecraft.core.Holder;

public final class Attributes {
    public static final Holder<Attribute> MAX_HEALTH = create("max_health", 20.0D);
    public static final Holder<Attribute> ATTACK_DAMAGE = create("attack_damage", 2.0D);
    public static final Holder<Attribute> MOVEMENT_SPEED = create("movement_speed", 0.7D);
    public static final Holder<Attribute> FOLLOW_RANGE = create("follow_range", 32.0D);
    public static final Holder<Attribute> ARMOR = create("armor", 0.0D);
    public static final Holder<Attribute> KNOCKBACK_RESISTANCE = create("knockback_resistance", 0.0D);

    private Attributes() {
    }

    private static Holder<Attribute> create(String name, double defaultValue) {
        return Holder.direct(new Attribute("attribute.name." + name, defaultValue));
    }
}
