/* Stand-in for Minecraft's SwingAnimation (host API, not the mod): how long an arm swing lasts, in ticks. */
package net.minecraft.world.item.component;

public record SwingAnimation(int duration) {
    public static final SwingAnimation DEFAULT = new SwingAnimation(6);
}
