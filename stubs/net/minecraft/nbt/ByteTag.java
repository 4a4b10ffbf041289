/* Stand-in for Minecraft's ByteTag (host API, not the mod): an immutable byte tag value. */
package net.minecraft.nbt;

public record ByteTag(byte value) implements Tag {
    @Override
    public Tag copy() { return this; }
}
