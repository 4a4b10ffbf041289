/* Stand-in for Minecraft's StringTag (host API, not the mod): an immutable String tag value. */
package net.minecraft.nbt;

public record StringTag(String value) implements Tag {
    @Override
    public Tag copy() { return this; }
}
