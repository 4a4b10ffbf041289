/*
 * Implements IProxy by passing the mod loading context straight to RegistryHandler.install, so its
 * setup is identical to ClientProxy's.
 */
package com.vallenex.dungeonsmod.proxy;

import com.vallenex.dungeonsmod.util.handlers.RegistryHandler;
import com.vallenex.dungeonsmod.util.interfaces.IProxy;

import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;

public final class ServerProxy implements IProxy {
    @Override
    public void install(FMLJavaModLoadingContext ctx) {
        RegistryHandler.install(ctx);
    }
}
