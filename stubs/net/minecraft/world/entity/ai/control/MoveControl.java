/* Stand-in for Minecraft's MoveControl (host API, not the mod): turns a wanted position into yaw, speed and a jump for a mob. */
package net.minecraft.world.entity.ai.control;

import net.minecraft.util.Mth;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.Attributes;

public class MoveControl {
    protected final Mob mob;
    protected double wantedX;
    protected double wantedY;
    protected double wantedZ;
    protected double speedModifier;
    protected Operation operation = Operation.WAIT;

    public MoveControl(Mob mob) {
        this.mob = mob;
    }

    public boolean hasWanted() {
        return operation == Operation.MOVE_TO;
    }

    public double getSpeedModifier() {
        return speedModifier;
    }

    public void setWantedPosition(double x, double y, double z, double speed) {
        this.wantedX = x;
        this.wantedY = y;
        this.wantedZ = z;
        this.speedModifier = speed;
        if (operation != Operation.JUMPING) operation = Operation.MOVE_TO;
    }

    /**
     * A MOVE_TO request is used up each tick: the mob (and its body) turns toward the wanted point
     * (at most 90 degrees), walks at speedModifier times its movement speed, and jumps when the point is more
     * than half a block up and close by. Without a request the forward input is zeroed.
     */
    public void tick() {
        if (operation == Operation.MOVE_TO) {
            operation = Operation.WAIT;
            double dx = wantedX - mob.getX();
            double dy = wantedY - mob.getY();
            double dz = wantedZ - mob.getZ();
            double horizontal = dx * dx + dz * dz;
            if (horizontal + dy * dy < 2.5E-7) {
                mob.setZza(0.0F);
                return;
            }
            float yaw = (float) (Mth.atan2(dz, dx) * (180D / Math.PI)) - 90.0F;
            mob.setYRot(rotlerp(mob.getYRot(), yaw, 90.0F));
            mob.yBodyRot = mob.getYRot();
            mob.setSpeed((float) (speedModifier * mob.getAttribute(Attributes.MOVEMENT_SPEED).getValue()));
            float reach = Math.max(1.0F, mob.getBbWidth());
            if (dy > 0.5D && horizontal < reach * reach && mob.onGround()) {
                mob.getJumpControl().jump();
                operation = Operation.JUMPING;
            }
        } else if (operation == Operation.JUMPING) {
            mob.setSpeed((float) (speedModifier * mob.getAttribute(Attributes.MOVEMENT_SPEED).getValue()));
            if (mob.onGround()) operation = Operation.WAIT;
        } else {
            mob.setZza(0.0F);
        }
    }

    /** Turns from toward to by at most maxDelta degrees, the shorter way round. */
    protected float rotlerp(float from, float to, float maxDelta) {
        float delta = Mth.wrapDegrees(to - from);
        return from + Math.max(-maxDelta, Math.min(maxDelta, delta));
    }

    public enum Operation {
        WAIT, MOVE_TO, JUMPING
    }
}
