/* Stand-in for Minecraft's PathNavigation (host API, not the mod): walks a mob in a straight line to a point within its follow range. */
package net.minecraft.world.entity.ai.navigation;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.pathfinder.Path;
import net.minecraft.world.phys.Vec3;

public abstract class PathNavigation {
    protected final Mob mob;
    protected final Level level;
    protected Path path;
    protected double speedModifier;
    protected boolean canFloat;

    public PathNavigation(Mob mob, Level level) {
        this.mob = mob;
        this.level = level;
    }

    public void setCanFloat(boolean canFloat) {
        this.canFloat = canFloat;
    }

    /** A path to the point, or null when it lies beyond the follow range or where this walker cannot go. */
    public Path createPath(double x, double y, double z, int accuracy) {
        Vec3 end = new Vec3(x, y, z);
        double range = mob.getAttribute(Attributes.FOLLOW_RANGE).getValue();
        if (mob.position().distanceToSqr(end) > range * range) return null;
        return canWalkTo(end) ? new Path(end) : null;
    }

    public Path createPath(Entity entity, int accuracy) {
        return createPath(entity.getX(), entity.getY(), entity.getZ(), accuracy);
    }

    protected abstract boolean canWalkTo(Vec3 end);

    public boolean moveTo(double x, double y, double z, double speed) {
        return moveTo(createPath(x, y, z, 0), speed);
    }

    public boolean moveTo(Entity entity, double speed) {
        return moveTo(createPath(entity, 0), speed);
    }

    /** Follows the path (false and stopped when it is null). */
    public boolean moveTo(Path path, double speed) {
        this.path = path;
        this.speedModifier = speed;
        return path != null;
    }

    public boolean isDone() {
        return path == null || path.isDone();
    }

    public void stop() {
        path = null;
    }

    /**
     * Until the mob arrives (horizontally within half its width plus half a block, and within a
     * block and a half vertically), the end point is handed to the move control every tick.
     */
    public void tick() {
        if (isDone()) return;
        Vec3 end = path.getNextEntityPos();
        double dx = end.x - mob.getX();
        double dz = end.z - mob.getZ();
        double close = mob.getBbWidth() / 2.0D + 0.5D;
        if (dx * dx + dz * dz < close * close && Math.abs(end.y - mob.getY()) < 1.5D) {
            path.advance();
            return;
        }
        mob.getMoveControl().setWantedPosition(end.x, end.y, end.z, speedModifier);
    }
}
