/*
 * Runs attacks and damage only when the entity's level is a ServerLevel and returns false
 * otherwise. mobDamage returns the plain mob-attack source when neither flag is set, and otherwise
 * resolves one of two mod damage types from the registry.
 */
package com.vallenex.dungeonsmod.entity;

import net.minecraft.core.Holder;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageType;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;

/** Thin boundary around the game's server-side attack and damage APIs. */
public final class NativeCombat {
    /**
     * Resolved at call time through the registry, and getOrThrow fails if the data pack does not
     * define the type.
     */
    private static final ResourceKey<DamageType> ARMOR_BYPASS = ResourceKey.create(Registries.DAMAGE_TYPE, Identifier.fromNamespaceAndPath("dungeonsmod", "mob_armor_bypass"));
    private static final ResourceKey<DamageType> ABSOLUTE = ResourceKey.create(Registries.DAMAGE_TYPE, Identifier.fromNamespaceAndPath("dungeonsmod", "mob_absolute"));

    private NativeCombat() {}

    public static boolean attack(Mob attacker, Entity target) {
        return attacker.level() instanceof ServerLevel serverLevel && attacker.doHurtTarget(serverLevel, target);
    }

    public static boolean hurt(Entity target, DamageSource source, float amount) {
        return target.level() instanceof ServerLevel serverLevel && target.hurtServer(serverLevel, source, amount);
    }

    public static DamageSource mobDamage(LivingEntity attacker, boolean armorBypass, boolean absolute) {
        if (!armorBypass && !absolute) return attacker.damageSources().mobAttack(attacker);
        // When both flags are true, absolute takes priority over armor bypass.
        Holder.Reference<DamageType> type = attacker.registryAccess().lookupOrThrow(Registries.DAMAGE_TYPE).getOrThrow(absolute ? ABSOLUTE : ARMOR_BYPASS);
        return new DamageSource(type, attacker);
    }
}
