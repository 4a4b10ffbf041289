/* Stand-in for Minecraft's ItemFrame (host API, not the mod): a frame hanging on a wall, facing a direction and holding one item. */
package net.minecraft.world.entity.decoration;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public class ItemFrame extends Entity {
    private final Direction direction;
    private ItemStack item = ItemStack.EMPTY;

    /** Hangs in the block at pos, flat against the wall behind it, facing direction. */
    public ItemFrame(Level level, BlockPos pos, Direction direction) {
        super(EntityType.ITEM_FRAME, level);
        this.direction = direction;
        setPos(pos.getX() + 0.5D - direction.getStepX() * 0.46875D, pos.getY() + 0.5D - direction.getStepY() * 0.46875D, pos.getZ() + 0.5D - direction.getStepZ() * 0.46875D);
    }

    public Direction getDirection() {
        return direction;
    }

    public ItemStack getItem() {
        return item;
    }

    /** Holds one item of the stack (a copy). */
    public void setItem(ItemStack stack) {
        this.item = stack.copy();
        if (!item.isEmpty()) item.setCount(1);
    }
}
