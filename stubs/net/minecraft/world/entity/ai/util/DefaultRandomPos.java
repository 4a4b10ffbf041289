/* Stand-in for Minecraft's DefaultRandomPos (host API, not the mod): random reachable spots near a mob, optionally within an angle of the way to a target position. */
package net.minecraft.world.entity.ai.util;

import net.minecraft.core.BlockPos;
import net.minecraft.tags.FluidTags;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.entity.ai.navigation.WaterBoundPathNavigation;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

public class DefaultRandomPos {
    private DefaultRandomPos() {
    }

    /** A spot up to horizontal blocks away sideways and vertical blocks up or down, or null after ten misses. */
    public static Vec3 getPos(PathfinderMob mob, int horizontal, int vertical) {
        RandomSource random = mob.getRandom();
        for (int i = 0; i < 10; i++) {
            int dx = random.nextInt(2 * horizontal + 1) - horizontal;
            int dz = random.nextInt(2 * horizontal + 1) - horizontal;
            Vec3 pos = settle(mob, dx, random.nextInt(2 * vertical + 1) - vertical, dz, vertical);
            if (pos != null) return pos;
        }
        return null;
    }

    /**
     * Like getPos, but the spot's direction from the mob lies within maxAngle radians of the
     * direction to the target position (only x and z count).
     */
    public static Vec3 getPosTowards(PathfinderMob mob, int horizontal, int vertical, Vec3 target, double maxAngle) {
        RandomSource random = mob.getRandom();
        double yaw = Math.atan2(target.z - mob.getZ(), target.x - mob.getX());
        for (int i = 0; i < 10; i++) {
            double angle = yaw + (random.nextDouble() * 2.0D - 1.0D) * maxAngle;
            double dist = 1.0D + random.nextDouble() * (horizontal - 1);
            int dx = (int) Math.round(Math.cos(angle) * dist);
            int dz = (int) Math.round(Math.sin(angle) * dist);
            Vec3 pos = settle(mob, dx, random.nextInt(2 * vertical + 1) - vertical, dz, vertical);
            if (pos != null) return pos;
        }
        return null;
    }

    /**
     * A water-bound swimmer keeps the offset spot if it is water. A walker gets the offset column's standing
     * spot nearest the offset height (free block with a solid one below), searched vertical blocks
     * around the mob's height.
     */
    private static Vec3 settle(PathfinderMob mob, int dx, int dy, int dz, int vertical) {
        Level level = mob.level();
        BlockPos base = mob.blockPosition();
        if (mob.getNavigation() instanceof WaterBoundPathNavigation) {
            BlockPos pos = base.offset(dx, dy, dz);
            return isWater(level, pos) ? bottomCentre(pos) : null;
        }
        for (int step = 0; step <= 2 * vertical; step++) {
            int y = dy + ((step & 1) == 0 ? step / 2 : -(step + 1) / 2);
            if (Math.abs(y) > vertical) continue;
            BlockPos pos = base.offset(dx, y, dz);
            if (isFree(level, pos) && !isFree(level, pos.below())) return bottomCentre(pos);
        }
        return null;
    }

    private static Vec3 bottomCentre(BlockPos pos) {
        return new Vec3(pos.getX() + 0.5D, pos.getY(), pos.getZ() + 0.5D);
    }

    private static boolean isWater(Level level, BlockPos pos) {
        return level.getFluidState(pos).is(FluidTags.WATER);
    }

    private static boolean isFree(Level level, BlockPos pos) {
        return level.getBlockState(pos).isAir() || isWater(level, pos);
    }
}
