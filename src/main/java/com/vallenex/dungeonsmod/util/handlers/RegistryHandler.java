/*
 * Single entry point that both proxies call to wire the mod's entities, spawns, professions,
 * config, items, gameplay events and dungeon placement during loading.
 */
package com.vallenex.dungeonsmod.util.handlers;

import com.vallenex.dungeonsmod.init.EntityInit;
import com.vallenex.dungeonsmod.init.NativeSpawns;
import com.vallenex.dungeonsmod.init.ProfessionsInit;
import com.vallenex.dungeonsmod.world.gen.generators.ProtectedDungeonPlacement;

import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;

public final class RegistryHandler 
{
	public static void install(final FMLJavaModLoadingContext ctx)
    {
        EntityInit.install(ctx.getModBusGroup());
		NativeSpawns.install(ctx.getModBusGroup());
        ProfessionsInit.install(ctx.getModBusGroup());
        // Receives the whole context rather than the bus group, because it also registers the
        // config file.
        ConfigHandler.install(ctx);
        ItemRegisterEvent.install(ctx.getModBusGroup());
        // The calls after this take no context; they hook the global buses.
        EventsHandler.install();
        ProtectedDungeonPlacement.install();
    }
}
