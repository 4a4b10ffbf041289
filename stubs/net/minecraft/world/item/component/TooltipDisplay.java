/* Stand-in for Minecraft's TooltipDisplay (host API, not the mod): whether a stack's tooltip is shown at all. */
package net.minecraft.world.item.component;

public record TooltipDisplay(boolean hideTooltip) {
    public static final TooltipDisplay DEFAULT = new TooltipDisplay(false);
}
