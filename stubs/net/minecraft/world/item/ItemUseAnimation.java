/* Stand-in for Minecraft's ItemUseAnimation (host API, not the mod): how a player holds an item while using it. */
package net.minecraft.world.item;

public enum ItemUseAnimation {
    NONE, BOW
}
