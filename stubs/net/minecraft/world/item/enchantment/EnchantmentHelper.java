/* Stand-in for Minecraft's EnchantmentHelper (host API, not the mod): what the enchantments on a weapon or worn armour do in a fight. */
package net.minecraft.world.item.enchantment;

import java.util.List;
import java.util.Map;

import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;

public final class EnchantmentHelper {
    private static final List<EquipmentSlot> ARMOR = List.of(EquipmentSlot.HEAD, EquipmentSlot.CHEST, EquipmentSlot.LEGS, EquipmentSlot.FEET);

    private EnchantmentHelper() {}

    /** The stack's level of the enchantment with this key, 0 without it. */
    public static int getItemEnchantmentLevel(ResourceKey<Enchantment> enchantment, ItemStack stack) {
        for (Map.Entry<net.minecraft.core.Holder<Enchantment>, Integer> entry : stack.getEnchantments().entrySet()) {
            if (entry.getKey().is(enchantment)) return entry.getValue();
        }
        return 0;
    }

    /** Attack damage after the weapon's enchantments: Sharpness n adds 0.5 * n + 0.5. */
    public static float modifyDamage(ServerLevel level, ItemStack weapon, Entity target, DamageSource source, float damage) {
        int sharpness = getItemEnchantmentLevel(Enchantments.SHARPNESS, weapon);
        return sharpness > 0 ? damage + 0.5F * sharpness + 0.5F : damage;
    }

    /** Knockback after the weapon's enchantments; none of the registered ones changes it. */
    public static float modifyKnockback(ServerLevel level, ItemStack weapon, Entity target, DamageSource source, float knockback) {
        return knockback;
    }

    /**
     * After a landed hit: each armour piece of the target with Thorns n hurts the attacker with
     * chance 0.15 * n for 1 to 4 damage, wearing that piece by 2.
     */
    public static void doPostAttackEffects(ServerLevel level, Entity target, DamageSource source) {
        if (!(target instanceof LivingEntity living) || source.getEntity() == null || source.getEntity() == target) return;
        Entity attacker = source.getEntity();
        for (EquipmentSlot slot : ARMOR) {
            ItemStack armor = living.getItemBySlot(slot);
            int thorns = getItemEnchantmentLevel(Enchantments.THORNS, armor);
            if (thorns > 0 && living.getRandom().nextFloat() < 0.15F * thorns) {
                attacker.hurtServer(level, level.damageSources().thorns(target), 1 + living.getRandom().nextInt(4));
                armor.hurtAndBreak(2, living, slot);
            }
        }
    }
}
