/* Stand-in for Minecraft's LargeFireball (host API, not the mod): flies straight along its direction and explodes on the first block or entity it hits. */
package net.minecraft.world.entity.projectile.hurtingprojectile;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

public class LargeFireball extends Entity {
    private final LivingEntity owner;
    private final Vec3 direction;
    private final int explosionPower;

    /** Starts at the owner's eyes, heading along the (unit) direction. */
    public LargeFireball(Level level, LivingEntity owner, Vec3 direction, int explosionPower) {
        super(EntityType.LARGE_FIREBALL, level);
        this.owner = owner;
        this.direction = direction;
        this.explosionPower = explosionPower;
        setPos(owner.getX(), owner.getEyeY(), owner.getZ());
        setDeltaMovement(direction);
    }

    /**
     * Moves one direction length per tick in quarter steps. The first step whose box meets a live
     * entity other than the owner, or lies in a block that is neither air nor liquid, is the hit:
     * the entity takes 6 fireball damage, then an explosion of the power goes off there. Without a
     * hit it is gone after 600 ticks or once outside the level's height.
     */
    @Override
    public void tick() {
        super.tick();
        if (isRemoved() || !(level() instanceof ServerLevel level)) return;
        for (int step = 0; step < 4; step++) {
            Vec3 next = position().add(direction.scale(0.25D));
            setPos(next);
            Entity hit = null;
            for (Entity e : level.getEntities(this, getBoundingBox(), e -> e != owner && e.isAlive())) {
                hit = e;
                break;
            }
            BlockPos pos = BlockPos.containing(next.x, next.y, next.z);
            if (hit != null || !(level.getBlockState(pos).isAir() || !level.getFluidState(pos).isEmpty())) {
                if (hit != null) hit.hurtServer(level, damageSources().fireball(this, owner), 6.0F);
                level.explode(this, getX(), getY(), getZ(), explosionPower, Level.ExplosionInteraction.MOB);
                discard();
                return;
            }
        }
        if (tickCount >= 600 || getY() < level.getMinY() - 64 || getY() > level.getMaxY() + 64) discard();
    }
}
