/* Stand-in for Minecraft's MobEffect (host API, not the mod): a kind of status effect; LivingEntity applies the ones with a host behaviour. */
package net.minecraft.world.effect;

public class MobEffect {
    private final String descriptionId;

    public MobEffect(String descriptionId) {
        this.descriptionId = descriptionId;
    }

    public String getDescriptionId() { return descriptionId; }

    @Override
    public String toString() { return descriptionId; }
}
