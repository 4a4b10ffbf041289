/* Stand-in for Forge's EntityAttributeCreationEvent (host API, not the mod): posted on the mod bus; collects each entity type's attribute map into the given store. */
package net.minecraftforge.event.entity;

import java.util.Map;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraftforge.eventbus.api.bus.BusGroup;
import net.minecraftforge.eventbus.api.bus.EventBus;

public final class EntityAttributeCreationEvent {
    private final Map<EntityType<? extends LivingEntity>, AttributeSupplier> store;

    public EntityAttributeCreationEvent(Map<EntityType<? extends LivingEntity>, AttributeSupplier> store) {
        this.store = store;
    }

    public static EventBus<EntityAttributeCreationEvent> getBus(BusGroup modBusGroup) {
        return EventBus.create(modBusGroup, EntityAttributeCreationEvent.class);
    }

    public void put(EntityType<? extends LivingEntity> entity, AttributeSupplier map) {
        store.put(entity, map);
    }
}
