/* Stand-in for Minecraft's ItemEntity (host API, not the mod): an item stack lying in the world, picked up by players and mobs. */
package net.minecraft.world.entity.item;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MoverType;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public class ItemEntity extends Entity {
    private ItemStack item;
    private int age;

    public ItemEntity(Level level, double x, double y, double z, ItemStack item) {
        super(EntityType.ITEM, level);
        this.item = item;
        setPos(x, y, z);
    }

    public ItemStack getItem() {
        return item;
    }

    /** Falls onto solid ground and vanishes when empty or after 6000 ticks. */
    @Override
    public void tick() {
        super.tick();
        if (isRemoved()) return;
        if (!isNoGravity()) {
            setDeltaMovement(getDeltaMovement().add(0.0D, -0.04D, 0.0D));
            move(MoverType.SELF, getDeltaMovement());
            setDeltaMovement(getDeltaMovement().scale(0.98D));
        }
        if (item.isEmpty() || ++age >= 6000) discard();
    }

    /** A touching player takes as much of the stack as fits in the inventory. */
    @Override
    public void playerTouch(Player player) {
        if (!(level() instanceof ServerLevel) || isRemoved()) return;
        player.getInventory().add(item);
        if (item.isEmpty()) discard();
    }
}
