/* Stand-in for Minecraft's Structure (host API, not the mod): a kind of generated structure (villages and the like), named by structure tags. */
package net.minecraft.world.level.levelgen.structure;

public abstract class Structure {
}
