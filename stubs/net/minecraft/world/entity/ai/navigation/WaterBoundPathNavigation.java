/* Stand-in for Minecraft's WaterBoundPathNavigation (host API, not the mod): straight-line swimming to points that lie in water. */
package net.minecraft.world.entity.ai.navigation;

import net.minecraft.core.BlockPos;
import net.minecraft.tags.FluidTags;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

public class WaterBoundPathNavigation extends PathNavigation {
    public WaterBoundPathNavigation(Mob mob, Level level) {
        super(mob, level);
    }

    @Override
    protected boolean canWalkTo(Vec3 end) {
        return level.getFluidState(BlockPos.containing(end.x, end.y, end.z)).is(FluidTags.WATER);
    }

    /** Swimmers arrive when within half their width plus half a block in all three axes. */
    @Override
    public void tick() {
        if (isDone()) return;
        Vec3 end = path.getNextEntityPos();
        double close = mob.getBbWidth() / 2.0D + 0.5D;
        if (mob.position().distanceToSqr(end) < close * close) {
            path.advance();
            return;
        }
        mob.getMoveControl().setWantedPosition(end.x, end.y, end.z, speedModifier);
    }
}
