/* Stand-in for Minecraft's TooltipFlag (host API, not the mod): whether a tooltip is the advanced (F3+H) kind. */
package net.minecraft.world.item;

public interface TooltipFlag {
    TooltipFlag NORMAL = () -> false;
    TooltipFlag ADVANCED = () -> true;

    boolean isAdvanced();
}
