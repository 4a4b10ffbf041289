/*
 * Remembers where each server player died and lets them return there once. onDeath stores a
 * Location keyed by player UUID in a shared static map. goBack reads that entry and calls warp,
 * which resolves the dimension on the server, drops the entry and teleports. The entry is
 * therefore consumed by the first warp that finds its level, whether or not the teleport itself
 * succeeds.
 */
package com.vallenex.dungeonsmod.util;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.event.entity.living.LivingDeathEvent;

public final class TeleportHelper
{
    /**
     * One entry per player UUID; a later death overwrites the earlier spot.
     */
    public static final Map<UUID, Location> playerBackMap;
    
    public static void onDeath(final LivingDeathEvent event) {
        final LivingEntity living = event.getEntity();
        if (living instanceof ServerPlayer) {
            final ServerPlayer player = (ServerPlayer)living;
            // Only ServerPlayer deaths are recorded, so mobs and client-side entities never create
            // entries.
            TeleportHelper.playerBackMap.put(player.getUUID(), new Location(player.blockPosition(), player.level().dimension()));
        }
    }
    
    public static boolean warp(final ServerPlayer player, final Location location) {
        final ServerLevel level = player.level().getServer().getLevel(location.dimension);
        if (level == null) {
            return false;
        }
        // Removed before teleporting, so the saved spot is spent even if the teleport returns
        // null; a missing level returns earlier and keeps it.
        TeleportHelper.playerBackMap.remove(player.getUUID());
        // Adding 0.5 to x and z puts the player at the block's centre, e.g. pos (10, 64, -3)
        // becomes (10.5, 64, -2.5); success means teleport returned a non-null entity.
        return player.teleport(new Teleporter(new Vec3(location.pos.getX() + 0.5, location.pos.getY(), location.pos.getZ() + 0.5)).transition(level, player)) != null;
    }
    
    public static boolean goBack(final ServerPlayer player) {
        final Location loc = TeleportHelper.playerBackMap.get(player.getUUID());
        // Short-circuits to false when nothing is saved, without touching the level.
        return loc != null && warp(player, loc);
    }
    
    static {
        playerBackMap = new HashMap<UUID,Location>();
    }
}
