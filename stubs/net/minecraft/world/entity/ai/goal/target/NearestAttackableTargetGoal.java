/* Stand-in for Minecraft's NearestAttackableTargetGoal (host API, not the mod): targets the nearest entity of a class in follow range that passes the selector. */
package net.minecraft.world.entity.ai.goal.target;

import java.util.EnumSet;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.entity.ai.targeting.TargetingConditions;

/**
 * Targets, on one check in randomInterval, the nearest reachable entity of the type passing the
 * conditions; unlike Minecraft, whose search box grows only 4 blocks vertically, this stub grows
 * it by the follow range on every axis.
 */
public class NearestAttackableTargetGoal<T extends LivingEntity> extends TargetGoal {
    protected final Class<T> targetType;
    protected final int randomInterval;
    protected LivingEntity target;
    protected TargetingConditions targetConditions;

    public NearestAttackableTargetGoal(Mob mob, Class<T> targetType, boolean mustSee) {
        this(mob, targetType, 10, mustSee, false, null);
    }

    public NearestAttackableTargetGoal(Mob mob, Class<T> targetType, int randomInterval, boolean mustSee, boolean mustReach, TargetingConditions.Selector selector) {
        super(mob, mustSee, mustReach);
        this.targetType = targetType;
        this.randomInterval = randomInterval;
        this.setFlags(EnumSet.of(Goal.Flag.TARGET));
        this.targetConditions = TargetingConditions.forCombat().selector(selector);
        if (!mustSee) targetConditions.ignoreLineOfSight();
    }

    /** Looks once in randomInterval checks (every check when 0) and runs when a target is found. */
    @Override
    public boolean canUse() {
        if (randomInterval > 0 && mob.getRandom().nextInt(randomInterval) != 0) return false;
        findTarget();
        return target != null;
    }

    protected void findTarget() {
        target = null;
        if (!(mob.level() instanceof ServerLevel level)) return;
        double follow = getFollowDistance();
        targetConditions.range(follow);
        double best = Double.MAX_VALUE;
        for (T candidate : level.getEntitiesOfClass(targetType, mob.getBoundingBox().inflate(follow), e -> targetConditions.test(level, mob, e))) {
            double d = mob.distanceToSqr(candidate);
            if (d < best && canReach(candidate)) {
                best = d;
                target = candidate;
            }
        }
    }

    @Override
    public void start() {
        mob.setTarget(target);
        targetMob = target;
        super.start();
    }
}
