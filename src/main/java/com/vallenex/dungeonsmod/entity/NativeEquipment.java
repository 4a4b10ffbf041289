/*
 * Classifies item stacks. Armor is recognized by its slot tags, iron armor also needs the iron
 * equipment asset, and an iron pickaxe is any pickaxe that iron ingots can repair.
 */
package com.vallenex.dungeonsmod.entity;

import java.util.Optional;

import net.minecraft.core.component.DataComponents;
import net.minecraft.tags.ItemTags;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.equipment.EquipmentAssets;
import net.minecraft.world.item.equipment.Equippable;

/** Item checks based on tags and item data. */
public final class NativeEquipment {
    private NativeEquipment() {}

    public static boolean armor(ItemStack stack) {
        return stack.is(ItemTags.HEAD_ARMOR) || stack.is(ItemTags.CHEST_ARMOR) || stack.is(ItemTags.LEG_ARMOR) || stack.is(ItemTags.FOOT_ARMOR);
    }

    public static boolean ironArmor(ItemStack stack) {
        Equippable equippable = stack.get(DataComponents.EQUIPPABLE);
        // A stack without an equippable component returns false here rather than failing.
        return armor(stack) && equippable != null && equippable.assetId().equals(Optional.of(EquipmentAssets.IRON));
    }

    public static boolean ironPickaxe(ItemStack stack) {
        return stack.is(ItemTags.PICKAXES) && stack.isValidRepairItem(new ItemStack(Items.IRON_INGOT));
    }
}
