/* Stand-in for Minecraft's InteractionHand (host API, not the mod): which hand acts. */
package net.minecraft.world;

public enum InteractionHand {
    MAIN_HAND,
    OFF_HAND
}
