/* Stand-in for Minecraft's MoveTowardsRestrictionGoal (host API, not the mod): walks a mob that left its home area back toward it. */
package net.minecraft.world.entity.ai.goal;

import java.util.EnumSet;
import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.entity.ai.util.DefaultRandomPos;
import net.minecraft.world.phys.Vec3;

public class MoveTowardsRestrictionGoal extends Goal {
    private final PathfinderMob mob;
    private final double speedModifier;
    private Vec3 wanted;

    public MoveTowardsRestrictionGoal(PathfinderMob mob, double speedModifier) {
        this.mob = mob;
        this.speedModifier = speedModifier;
        this.setFlags(EnumSet.of(Goal.Flag.MOVE));
    }

    /** Runs outside the home area when a spot up to 16 blocks away, heading home, is found. */
    @Override
    public boolean canUse() {
        if (mob.isWithinHome()) return false;
        BlockPos home = mob.getHomePosition();
        Vec3 heading = new Vec3(home.getX() + 0.5D - mob.getX(), home.getY() - mob.getY(), home.getZ() + 0.5D - mob.getZ());
        wanted = DefaultRandomPos.getPosTowards(mob, 16, 7, heading, Math.PI / 2.0D);
        return wanted != null;
    }

    @Override
    public boolean canContinueToUse() {
        return !mob.getNavigation().isDone();
    }

    @Override
    public void start() {
        mob.getNavigation().moveTo(wanted.x, wanted.y, wanted.z, speedModifier);
    }
}
