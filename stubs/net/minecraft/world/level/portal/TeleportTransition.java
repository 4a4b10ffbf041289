/* Stand-in for Minecraft's TeleportTransition (host API, not the mod): where a teleport puts an entity: level, position, motion and facing. */
package net.minecraft.world.level.portal;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.phys.Vec3;

public record TeleportTransition(ServerLevel newLevel, Vec3 position, Vec3 deltaMovement, float yRot, float xRot) {
}
