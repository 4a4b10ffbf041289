/* Stand-in for Minecraft's StructureTemplate (host API, not the mod): a structure file's blocks, read from its NBT and placed into a level. */
package net.minecraft.world.level.levelgen.structure.templatesystem;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Vec3i;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Mirror;
import net.minecraft.world.level.block.Rotation;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.levelgen.structure.BoundingBox;

public class StructureTemplate {
    private final List<StructureBlockInfo> blocks = new ArrayList<>();
    private Vec3i size = new Vec3i(0, 0, 0);

    public record StructureBlockInfo(BlockPos pos, BlockState state, CompoundTag nbt) {
    }

    /**
     * Reads the structure file format: "size" as three ints, "palette" (or the first of
     * "palettes") as block states by "Name" and "Properties", and "blocks" with "pos", a palette
     * index "state" and an optional block entity "nbt".
     */
    public void load(CompoundTag tag) {
        blocks.clear();
        ListTag sizeTag = tag.getListOrEmpty("size");
        size = new Vec3i(sizeTag.getIntOr(0, 0), sizeTag.getIntOr(1, 0), sizeTag.getIntOr(2, 0));
        ListTag paletteTag = tag.getListOrEmpty("palette");
        if (paletteTag.isEmpty()) paletteTag = tag.getListOrEmpty("palettes").getListOrEmpty(0);
        List<BlockState> palette = new ArrayList<>();
        for (int i = 0; i < paletteTag.size(); i++) palette.add(readState(paletteTag.getCompoundOrEmpty(i)));
        ListTag blocksTag = tag.getListOrEmpty("blocks");
        for (int i = 0; i < blocksTag.size(); i++) {
            CompoundTag block = blocksTag.getCompoundOrEmpty(i);
            ListTag pos = block.getListOrEmpty("pos");
            BlockState state = palette.get(block.getIntOr("state", 0));
            blocks.add(new StructureBlockInfo(new BlockPos(pos.getIntOr(0, 0), pos.getIntOr(1, 0), pos.getIntOr(2, 0)), state, block.getCompound("nbt").orElse(null)));
        }
    }

    private static BlockState readState(CompoundTag tag) {
        Block block = Block.byName(tag.getStringOr("Name", "minecraft:air"));
        BlockState state = block.defaultBlockState();
        CompoundTag properties = tag.getCompoundOrEmpty("Properties");
        for (String name : properties.keySet()) state = state.setValue(name, properties.getStringOr(name, ""));
        return state;
    }

    public Vec3i getSize() {
        return size;
    }

    /** A quarter turn swaps the x and z extents. */
    public Vec3i getSize(Rotation rotation) {
        return rotation == Rotation.CLOCKWISE_90 || rotation == Rotation.COUNTERCLOCKWISE_90 ? new Vec3i(size.getZ(), size.getY(), size.getX()) : size;
    }

    /**
     * Every block of the given kind, at its world position for a placement at pos with the
     * settings' mirror and rotation about pos. Processors are not applied, so this still finds
     * blocks that placement would drop.
     */
    public List<StructureBlockInfo> filterBlocks(BlockPos pos, StructurePlaceSettings settings, Block block) {
        List<StructureBlockInfo> found = new ArrayList<>();
        for (StructureBlockInfo info : blocks)
            if (info.state().getBlock() == block)
                found.add(new StructureBlockInfo(transform(info.pos(), pos, pos, settings), info.state(), info.nbt()));
        return found;
    }

    /**
     * Sets each block at its transformed position (mirrored, offset by pos, turned about pivot)
     * with the given flags and its stored state (facings are not turned), skipping blocks a processor drops or that lie outside the settings'
     * box, and loads each block's saved block entity data into the block entity the level made.
     * False when the template has no blocks.
     */
    public boolean placeInWorld(ServerLevel level, BlockPos pos, BlockPos pivot, StructurePlaceSettings settings, RandomSource random, int flags) {
        if (blocks.isEmpty()) return false;
        BoundingBox clip = settings.getBoundingBox();
        for (StructureBlockInfo info : blocks) {
            for (BlockIgnoreProcessor processor : settings.processors) if (info != null) info = processor.process(info);
            if (info == null) continue;
            BlockPos target = transform(info.pos(), pos, pivot, settings);
            if (clip != null && !clip.isInside(target)) continue;
            level.setBlock(target, info.state(), flags);
            if (info.nbt() != null) {
                BlockEntity entity = level.getBlockEntity(target);
                if (entity != null) entity.loadSaved(info.nbt());
            }
        }
        return true;
    }

    /**
     * Mirror flips the relative position (LEFT_RIGHT negates z, FRONT_BACK negates x), the result
     * is offset by pos, then turned about pivot; a clockwise quarter turn takes north to east.
     */
    private static BlockPos transform(BlockPos relative, BlockPos pos, BlockPos pivot, StructurePlaceSettings settings) {
        int x = relative.getX(), y = relative.getY(), z = relative.getZ();
        if (settings.getMirror() == Mirror.LEFT_RIGHT) z = -z;
        else if (settings.getMirror() == Mirror.FRONT_BACK) x = -x;
        x += pos.getX();
        y += pos.getY();
        z += pos.getZ();
        int px = pivot.getX(), pz = pivot.getZ();
        return switch (settings.getRotation()) {
            case CLOCKWISE_90 -> new BlockPos(px + pz - z, y, pz - px + x);
            case COUNTERCLOCKWISE_90 -> new BlockPos(px - pz + z, y, px + pz - x);
            case CLOCKWISE_180 -> new BlockPos(2 * px - x, y, 2 * pz - z);
            default -> new BlockPos(x, y, z);
        };
    }
}
