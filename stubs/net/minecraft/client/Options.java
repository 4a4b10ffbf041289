/* Stand-in for Minecraft's Options (host API, not the mod): the client's key mappings. */
package net.minecraft.client;

public class Options {
    public final KeyMapping keyAttack = new KeyMapping();
}
