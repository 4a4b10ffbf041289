/* Stand-in for Forge's Dist (host API, not the mod): the physical side the game runs as. */
package net.minecraftforge.api.distmarker;

public enum Dist {
    CLIENT, DEDICATED_SERVER
}
