/* Stand-in for Minecraft's LongTag (host API, not the mod): an immutable long tag value. */
package net.minecraft.nbt;

public record LongTag(long value) implements Tag {
    @Override
    public Tag copy() { return this; }
}
