/*
 * A melee attack goal for EntityRogue that keeps MeleeAttackGoal's chase logic and declares a
 * checkAndPerformAttack, taking the squared distance, with an empty body.
 */
package com.vallenex.dungeonsmod.entity.ai;

import com.vallenex.dungeonsmod.entity.EntityRogue;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.goal.MeleeAttackGoal;

public class EntityAIRogueAttack extends MeleeAttackGoal {

    private final EntityRogue rogue;

    public EntityAIRogueAttack(EntityRogue rogue, double speedModifier, boolean followingTargetEvenIfNotSeen) {
        super(rogue, speedModifier, followingTargetEvenIfNotSeen);
        this.rogue = rogue;
    }

    protected void checkAndPerformAttack(LivingEntity target, double distToEnemySqr) {
    }
}
