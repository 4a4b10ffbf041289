/* Stand-in for Forge's ForgeEventFactory (host API, not the mod): the checks Forge runs before a mob changes blocks. */
package net.minecraftforge.event;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.block.state.BlockState;

public final class ForgeEventFactory {
    private ForgeEventFactory() {
    }

    /** Whether the mob may grief: the stand-in has no game rules or griefing listeners, so mob griefing is on, as by default. */
    public static boolean getMobGriefingEvent(ServerLevel level, Entity entity) {
        return true;
    }

    /** Whether the entity may destroy the block: the stand-in has no destroy-block listeners to refuse it, so only a live entity may. */
    public static boolean onEntityDestroyBlock(LivingEntity entity, BlockPos pos, BlockState state) {
        return entity.isAlive();
    }
}
