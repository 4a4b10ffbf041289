/* Stand-in for Minecraft's AbstractBedBlock (host API, not the mod): a bed (one block here) facing a horizontal direction, with the search for a spot to stand up beside it. */
package net.minecraft.world.level.block;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.resources.Identifier;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.phys.Vec3;

public abstract class AbstractBedBlock extends HorizontalDirectionalBlock {
    protected AbstractBedBlock(Identifier id, Properties properties) {
        super(id, properties);
    }

    /**
     * The centre of the first free spot beside the bed: the horizontal neighbours, nearest to the
     * yaw's look direction first, then the bed's facing side; a spot is free when it and the block
     * above do not block movement and the block below does. Empty when no side is free.
     */
    public static Optional<Vec3> findStandUpPosition(EntityType<?> type, LevelAccessor level, BlockPos pos, Direction facing, float yaw) {
        List<Direction> order = new ArrayList<>();
        order.add(lookDirection(yaw));
        order.add(facing);
        for (Direction direction : List.of(Direction.NORTH, Direction.EAST, Direction.SOUTH, Direction.WEST))
            if (!order.contains(direction)) order.add(direction);
        for (Direction direction : order) {
            BlockPos spot = pos.relative(direction);
            if (!level.getBlockState(spot).blocksMotion() && !level.getBlockState(spot.above()).blocksMotion() && level.getBlockState(spot.below()).blocksMotion())
                return Optional.of(new Vec3(spot.getX() + 0.5, spot.getY(), spot.getZ() + 0.5));
        }
        return Optional.empty();
    }

    /** Yaw 0 looks south, 90 west, 180 north, 270 east. */
    private static Direction lookDirection(float yaw) {
        int quarter = Math.floorMod(Math.round(yaw / 90.0F), 4);
        return List.of(Direction.SOUTH, Direction.WEST, Direction.NORTH, Direction.EAST).get(quarter);
    }
}
