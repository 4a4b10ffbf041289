/* Stand-in for Minecraft's CreativeModeTab (host API, not the mod): a creative inventory tab, known here by its key. */
package net.minecraft.world.item;

public final class CreativeModeTab {
    private CreativeModeTab() {}
}
