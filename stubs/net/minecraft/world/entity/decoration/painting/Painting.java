/* Stand-in for Minecraft's Painting (host API, not the mod): a painting of one variant hanging in a block, facing a direction. */
package net.minecraft.world.entity.decoration.painting;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.Holder;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;

public class Painting extends Entity {
    private final Direction direction;
    private final Holder<PaintingVariant> variant;

    /** Hangs in the block at pos, flat against the wall behind it, facing direction. */
    public Painting(Level level, BlockPos pos, Direction direction, Holder<PaintingVariant> variant) {
        super(EntityType.PAINTING, level);
        this.direction = direction;
        this.variant = variant;
        setPos(pos.getX() + 0.5D - direction.getStepX() * 0.46875D, pos.getY() + 0.5D - direction.getStepY() * 0.46875D, pos.getZ() + 0.5D - direction.getStepZ() * 0.46875D);
    }

    public Direction getDirection() {
        return direction;
    }

}
