/* Stand-in for Minecraft's BrewingStandBlockEntity (host API, not the mod): a brewing stand: three bottle slots (0 to 2), ingredient and fuel. */
package net.minecraft.world.level.block.entity;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.state.BlockState;

public class BrewingStandBlockEntity extends BaseContainerBlockEntity {
    public BrewingStandBlockEntity(BlockPos pos, BlockState state) {
        super(pos, state, 5);
    }
}
