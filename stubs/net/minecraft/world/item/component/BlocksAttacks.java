/* Stand-in for Minecraft's BlocksAttacks (host API, not the mod): marks an item that blocks attacks while used, after a delay. */
package net.minecraft.world.item.component;

public record BlocksAttacks(float blockDelaySeconds) {
}
