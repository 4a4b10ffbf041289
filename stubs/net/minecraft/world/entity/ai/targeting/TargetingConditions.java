/* Stand-in for Minecraft's TargetingConditions (host API, not the mod): the tests an attacker applies to a would-be target. */
package net.minecraft.world.entity.ai.targeting;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.player.Player;

public class TargetingConditions {
    private double range = -1.0D;
    private boolean checkLineOfSight = true;
    private Selector selector;

    public static TargetingConditions forCombat() {
        return new TargetingConditions();
    }

    public TargetingConditions range(double range) {
        this.range = range;
        return this;
    }

    public TargetingConditions ignoreLineOfSight() {
        this.checkLineOfSight = false;
        return this;
    }

    public TargetingConditions selector(Selector selector) {
        this.selector = selector;
        return this;
    }

    /**
     * A live target other than the attacker, not an invulnerable player, within range (when set),
     * passing the selector (when set) and seen by a mob attacker (unless line of sight is ignored).
     */
    public boolean test(ServerLevel level, LivingEntity attacker, LivingEntity target) {
        if (attacker == target || !target.isAlive()) return false;
        if (target instanceof Player player && player.getAbilities().invulnerable) return false;
        if (range > 0.0D && attacker != null && attacker.distanceToSqr(target) > range * range) return false;
        if (selector != null && !selector.test(target, level)) return false;
        return !checkLineOfSight || !(attacker instanceof Mob mob) || mob.getSensing().hasLineOfSight(target);
    }

    @FunctionalInterface
    public interface Selector {
        boolean test(LivingEntity entity, ServerLevel level);
    }
}
