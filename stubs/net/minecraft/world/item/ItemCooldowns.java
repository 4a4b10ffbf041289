/* Stand-in for Minecraft's ItemCooldowns (host API, not the mod): a player's per-item-group cooldowns, counted in ticks. */
package net.minecraft.world.item;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.resources.Identifier;

public final class ItemCooldowns {
    private final Map<Identifier, Cooldown> cooldowns = new HashMap<>();
    private int tickCount;

    /** The group a stack's cooldown is kept under: its item's id. */
    public Identifier getCooldownGroup(ItemStack stack) {
        return stack.getItem().getId().identifier();
    }

    public boolean isOnCooldown(ItemStack stack) {
        return getCooldownPercent(stack, 0.0F) > 0.0F;
    }

    /** Share of the cooldown still to run, 1 when just started and 0 when none. */
    public float getCooldownPercent(ItemStack stack, float partialTick) {
        Cooldown cooldown = cooldowns.get(getCooldownGroup(stack));
        if (cooldown == null) return 0.0F;
        float total = cooldown.end - cooldown.start;
        float left = cooldown.end - (tickCount + partialTick);
        return Math.clamp(left / total, 0.0F, 1.0F);
    }

    public void addCooldown(ItemStack stack, int ticks) {
        addCooldown(getCooldownGroup(stack), ticks);
    }

    public void addCooldown(Identifier group, int ticks) {
        cooldowns.put(group, new Cooldown(tickCount, tickCount + ticks));
    }

    public void removeCooldown(Identifier group) {
        cooldowns.remove(group);
    }

    /** Advances one tick and drops the cooldowns that have run out. */
    public void tick() {
        tickCount++;
        cooldowns.values().removeIf(cooldown -> cooldown.end <= tickCount);
    }

    private record Cooldown(int start, int end) {}
}
