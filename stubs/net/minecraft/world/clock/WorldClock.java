/* Stand-in for Minecraft's WorldClock (host API, not the mod): an entry of the world clock data registry; its time is kept by the server's clock manager. */
package net.minecraft.world.clock;

public final class WorldClock {
}
