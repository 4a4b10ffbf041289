/* Stand-in for Minecraft's Rotation (host API, not the mod): quarter turns about the vertical axis, seen from above. */
package net.minecraft.world.level.block;

import net.minecraft.core.Direction;

public enum Rotation {
    NONE(0),
    CLOCKWISE_90(1),
    CLOCKWISE_180(2),
    COUNTERCLOCKWISE_90(3);

    private final int quarterTurns;

    Rotation(int quarterTurns) {
        this.quarterTurns = quarterTurns;
    }

    /** Horizontal directions turn clockwise by the quarter turns; up and down stay. */
    public Direction rotate(Direction direction) {
        if (direction == Direction.UP || direction == Direction.DOWN) return direction;
        for (int i = 0; i < quarterTurns; i++) direction = direction.getClockWise();
        return direction;
    }
}
