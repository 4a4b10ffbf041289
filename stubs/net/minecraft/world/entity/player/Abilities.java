/* Stand-in for Minecraft's Abilities (host API, not the mod): a player's game-mode powers (creative building, invulnerability, flight). */
package net.minecraft.world.entity.player;

public class Abilities {
    public boolean invulnerable;
    public boolean flying;
    public boolean mayfly;
    public boolean instabuild;
}
