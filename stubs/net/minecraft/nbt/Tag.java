/* Stand-in for Minecraft's Tag (host API, not the mod): a value stored in a compound tag or produced by a codec. */
package net.minecraft.nbt;

public interface Tag {
    Tag copy();
}
