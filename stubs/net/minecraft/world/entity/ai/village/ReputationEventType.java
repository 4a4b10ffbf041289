/* Stand-in for Minecraft's ReputationEventType (host API, not the mod): a kind of deed that changes a villager's opinion of an entity. */
package net.minecraft.world.entity.ai.village;

public interface ReputationEventType {
    ReputationEventType TRADE = create("trade");

    static ReputationEventType create(String name) {
        return new ReputationEventType() {
            @Override
            public String toString() {
                return name;
            }
        };
    }
}
