/* Stand-in for Minecraft's GroundPathNavigation (host API, not the mod): straight-line walking; in liquid only when allowed to float. */
package net.minecraft.world.entity.ai.navigation;

import net.minecraft.world.entity.Mob;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

public class GroundPathNavigation extends PathNavigation {
    public GroundPathNavigation(Mob mob, Level level) {
        super(mob, level);
    }

    @Override
    protected boolean canWalkTo(Vec3 end) {
        return canFloat || !(mob.isInWater() || mob.isInLava());
    }
}
