/* Stand-in for Minecraft's ExperienceOrb (host API, not the mod): experience points lying in the world until a player touches them. */
package net.minecraft.world.entity;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

public class ExperienceOrb extends Entity {
    private final int value;
    private int age;

    public ExperienceOrb(Level level, double x, double y, double z, int value) {
        super(EntityType.EXPERIENCE_ORB, level);
        this.value = value;
        setPos(x, y, z);
    }

    public int getValue() {
        return value;
    }

    /** Falls onto solid ground and vanishes after 6000 ticks. */
    @Override
    public void tick() {
        super.tick();
        if (isRemoved()) return;
        if (!isNoGravity()) {
            setDeltaMovement(getDeltaMovement().add(0.0D, -0.03D, 0.0D));
            move(MoverType.SELF, getDeltaMovement());
            setDeltaMovement(getDeltaMovement().scale(0.98D));
        }
        if (++age >= 6000) discard();
    }

    /** The touching player gets the points and the orb is gone. */
    @Override
    public void playerTouch(Player player) {
        if (!(level() instanceof ServerLevel) || isRemoved()) return;
        player.giveExperiencePoints(value);
        discard();
    }
}
