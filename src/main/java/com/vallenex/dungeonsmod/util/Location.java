/*
 * Value pairing a block position with a dimension key, used by TeleportHelper as a remembered
 * destination that can be warped to later.
 */
package com.vallenex.dungeonsmod.util;

import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.level.Level;

public final class Location
{
    public final BlockPos pos;
    public final ResourceKey<Level> dimension;
    
    public Location(final BlockPos pos, final ResourceKey<Level> dim) {
        // immutable() copies a mutable position, so later edits to the caller's cursor cannot move
        // the stored spot.
        this.pos = pos.immutable();
        this.dimension = dim;
    }
}
