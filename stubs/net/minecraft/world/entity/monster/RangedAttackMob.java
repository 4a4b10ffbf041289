/* Stand-in for Minecraft's RangedAttackMob (host API, not the mod): a mob that RangedAttackGoal asks to shoot at its target. */
package net.minecraft.world.entity.monster;

import net.minecraft.world.entity.LivingEntity;

public interface RangedAttackMob {
    void performRangedAttack(LivingEntity target, float distanceFactor);
}
