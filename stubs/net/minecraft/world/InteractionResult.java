/* Stand-in for Minecraft's InteractionResult (host API, not the mod): the outcome of using an item. */
package net.minecraft.world;

public enum InteractionResult {
    SUCCESS,
    FAIL,
    PASS
}
