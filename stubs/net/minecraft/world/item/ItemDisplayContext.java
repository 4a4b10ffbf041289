/* Stand-in for Minecraft's ItemDisplayContext (host API, not the mod): where a rendered item is shown. */
package net.minecraft.world.item;

public enum ItemDisplayContext {
    NONE, THIRD_PERSON_LEFT_HAND, THIRD_PERSON_RIGHT_HAND, HEAD
}
