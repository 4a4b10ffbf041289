/* Stand-in for Minecraft's DispenserBlockEntity (host API, not the mod): a dispenser: 9 slots that may be filled from a loot table. */
package net.minecraft.world.level.block.entity;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.state.BlockState;

public class DispenserBlockEntity extends RandomizableContainerBlockEntity {
    public DispenserBlockEntity(BlockPos pos, BlockState state) {
        super(pos, state, 9);
    }
}
