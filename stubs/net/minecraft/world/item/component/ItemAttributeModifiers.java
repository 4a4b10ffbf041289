/* Stand-in for Minecraft's ItemAttributeModifiers (host API, not the mod): attribute bonuses an item gives while worn or held in a slot (armour points here). */
package net.minecraft.world.item.component;

import java.util.List;

import net.minecraft.core.Holder;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.ai.attributes.Attribute;

public record ItemAttributeModifiers(List<Entry> modifiers) {
    public static final ItemAttributeModifiers EMPTY = new ItemAttributeModifiers(List.of());

    /** The sum of this item's bonuses to the attribute while it is in the slot. */
    public double total(Holder<Attribute> attribute, EquipmentSlot slot) {
        double sum = 0.0D;
        for (Entry entry : modifiers) if (entry.attribute().equals(attribute) && entry.slot() == slot) sum += entry.amount();
        return sum;
    }

    public record Entry(Holder<Attribute> attribute, double amount, EquipmentSlot slot) {}
}
