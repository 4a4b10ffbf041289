/* Stand-in for Minecraft's ReputationEventHandler (host API, not the mod): an entity that hears of another entity's deeds. */
package net.minecraft.world.entity;

import net.minecraft.world.entity.ai.village.ReputationEventType;

public interface ReputationEventHandler {
    void onReputationEventFrom(ReputationEventType type, Entity target);
}
