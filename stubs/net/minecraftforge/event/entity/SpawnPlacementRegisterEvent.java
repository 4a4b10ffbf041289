/* Stand-in for Forge's SpawnPlacementRegisterEvent (host API, not the mod): posted on the mod bus; registers where and under which check each type spawns naturally. */
package net.minecraftforge.event.entity;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.SpawnPlacementType;
import net.minecraft.world.entity.SpawnPlacements;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraftforge.eventbus.api.bus.BusGroup;
import net.minecraftforge.eventbus.api.bus.EventBus;

public final class SpawnPlacementRegisterEvent {

    public static EventBus<SpawnPlacementRegisterEvent> getBus(BusGroup modBusGroup) {
        return EventBus.create(modBusGroup, SpawnPlacementRegisterEvent.class);
    }

    public <T extends Entity> void register(EntityType<T> entityType, SpawnPlacementType placementType, Heightmap.Types heightmap,
            SpawnPlacements.SpawnPredicate<T> predicate, Operation operation) {
        // REPLACE, the only operation here, puts the new rule in place of any earlier one.
        SpawnPlacements.register(entityType, placementType, heightmap, predicate);
    }

    public enum Operation {
        REPLACE
    }
}
