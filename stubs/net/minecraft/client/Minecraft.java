/* Stand-in for Minecraft's Minecraft (host API, not the mod): the one client instance with its options and what the crosshair points at. */
package net.minecraft.client;

import net.minecraft.world.phys.HitResult;

public class Minecraft {
    private static final Minecraft INSTANCE = new Minecraft();

    public final Options options = new Options();
    /** What the crosshair points at; null when nothing is in reach. */
    public HitResult hitResult;

    public static Minecraft getInstance() {
        return INSTANCE;
    }
}
