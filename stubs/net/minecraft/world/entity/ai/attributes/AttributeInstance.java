/* Stand-in for Minecraft's AttributeInstance (host API, not the mod): one entity's value of an attribute: a base value, changed by active effects. */
package net.minecraft.world.entity.ai.attributes;

import net.minecraft.core.Holder;

public class AttributeInstance {
    private final Holder<Attribute> attribute;
    private double baseValue;
    private double effectAdd;
    private double effectMultiplier = 1.0D;

    public AttributeInstance(Holder<Attribute> attribute, double baseValue) {
        this.attribute = attribute;
        this.baseValue = baseValue;
    }

    public Holder<Attribute> getAttribute() { return attribute; }

    public double getBaseValue() { return baseValue; }

    public void setBaseValue(double baseValue) { this.baseValue = baseValue; }

    /** Set by the owner's active effects (for example slowness or weakness); value = (base + add) * multiplier, never below 0. */
    public void setEffectModifier(double add, double multiplier) {
        this.effectAdd = add;
        this.effectMultiplier = multiplier;
    }

    public double getValue() {
        return Math.max(0.0D, (baseValue + effectAdd) * effectMultiplier);
    }
}
