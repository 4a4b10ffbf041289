/* Stand-in for Minecraft's Player (host API, not the mod): a living entity with an inventory whose selected hotbar slot is the main hand, item cooldowns and abilities. */
package net.minecraft.world.entity.player;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.tags.DamageTypeTags;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemCooldowns;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public class Player extends LivingEntity {
    private final Inventory inventory = new Inventory(this);
    private final ItemCooldowns cooldowns = new ItemCooldowns();
    private final Abilities abilities = new Abilities();

    public Player(Level level) {
        super(EntityType.PLAYER, level);
    }

    public Inventory getInventory() {
        return inventory;
    }

    public ItemCooldowns getCooldowns() {
        return cooldowns;
    }

    public Abilities getAbilities() {
        return abilities;
    }

    /** Experience points collected (from experience orbs). */
    public int totalExperience;

    public void giveExperiencePoints(int points) {
        totalExperience += points;
    }

    /** Creative means building without using items up (the instabuild ability). */
    public boolean isCreative() {
        return abilities.instabuild;
    }

    /** An invulnerable player (as in creative) takes only damage whose type bypasses invulnerability. */
    @Override
    public boolean hurtServer(ServerLevel level, DamageSource source, float amount) {
        return (!abilities.invulnerable || source.is(DamageTypeTags.BYPASSES_INVULNERABILITY)) && super.hurtServer(level, source, amount);
    }

    /** The main hand is the selected hotbar slot of the inventory. */
    @Override
    public ItemStack getItemBySlot(EquipmentSlot slot) {
        return slot == EquipmentSlot.MAINHAND ? inventory.getSelectedItem() : super.getItemBySlot(slot);
    }

    @Override
    public void setItemSlot(EquipmentSlot slot, ItemStack stack) {
        if (slot == EquipmentSlot.MAINHAND) inventory.setItem(inventory.getSelectedSlot(), stack);
        else super.setItemSlot(slot, stack);
    }

    /** Lets go of the item in use: its releaseUsing runs while it is still the use item, then the use stops. */
    @Override
    public void releaseUsingItem() {
        if (isUsingItem()) {
            useItem.releaseUsing(level(), this, useItemRemaining);
            stopUsingItem();
        }
    }

    /** A dead player stays in the world until it respawns. */
    @Override
    protected void tickDeath() {
        deathTime++;
    }

    /** Living ticks (item use counting down included), then cooldowns and, on the server, the inventory's stacks. */
    @Override
    public void tick() {
        super.tick();
        if (isRemoved() || isDeadOrDying()) return;
        cooldowns.tick();
        if (level() instanceof ServerLevel) inventory.tick();
    }
}
