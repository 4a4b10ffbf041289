/* Stand-in for Minecraft's BlockIgnoreProcessor (host API, not the mod): drops the listed blocks from a placement. */
package net.minecraft.world.level.levelgen.structure.templatesystem;

import java.util.List;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;

public class BlockIgnoreProcessor {
    public static final BlockIgnoreProcessor STRUCTURE_BLOCK = new BlockIgnoreProcessor(List.of(Blocks.STRUCTURE_BLOCK));

    private final List<Block> toIgnore;

    public BlockIgnoreProcessor(List<Block> toIgnore) {
        this.toIgnore = List.copyOf(toIgnore);
    }

    /** The block as given, or null when its block is one to ignore. */
    StructureTemplate.StructureBlockInfo process(StructureTemplate.StructureBlockInfo info) {
        return toIgnore.contains(info.state().getBlock()) ? null : info;
    }
}
