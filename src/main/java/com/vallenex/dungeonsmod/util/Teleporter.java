/*
 * Target of a same-rotation warp: transition builds the host's teleport transition that puts the
 * player at the stored position in the given level, keeping the player's facing and stopping its
 * motion.
 */
package com.vallenex.dungeonsmod.util;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.portal.TeleportTransition;
import net.minecraft.world.phys.Vec3;

public final class Teleporter
{
    private final Vec3 position;

    public Teleporter(final Vec3 position) {
        this.position = position;
    }

    public TeleportTransition transition(final ServerLevel level, final ServerPlayer player) {
        return new TeleportTransition(level, this.position, Vec3.ZERO, player.getYRot(), player.getXRot());
    }
}
