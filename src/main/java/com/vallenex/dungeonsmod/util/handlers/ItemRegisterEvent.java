/*
 * Attaches ItemsInit's deferred item registry to the given mod bus group.
 */
package com.vallenex.dungeonsmod.util.handlers;

import com.vallenex.dungeonsmod.init.ItemsInit;

import net.minecraftforge.eventbus.api.bus.BusGroup;

public final class ItemRegisterEvent {
    public static void install(final BusGroup bus){
        ItemsInit.REGISTRY.register(bus);
    }
}
