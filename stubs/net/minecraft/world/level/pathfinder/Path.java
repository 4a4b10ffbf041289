/* Stand-in for Minecraft's Path (host API, not the mod): a straight line to one end point. */
package net.minecraft.world.level.pathfinder;

import net.minecraft.world.phys.Vec3;

public class Path {
    private final Vec3 end;
    private boolean done;

    public Path(Vec3 end) {
        this.end = end;
    }

    /** The point the walker heads for next; a straight line has only its end. */
    public Vec3 getNextEntityPos() {
        return end;
    }

    public void advance() {
        done = true;
    }

    public boolean isDone() {
        return done;
    }
}
