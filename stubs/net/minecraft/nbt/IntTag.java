/* Stand-in for Minecraft's IntTag (host API, not the mod): an immutable int tag value. */
package net.minecraft.nbt;

public record IntTag(int value) implements Tag {
    @Override
    public Tag copy() { return this; }
}
