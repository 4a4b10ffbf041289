/*
 * Implements IProxy by passing the mod loading context straight to RegistryHandler.install, so its
 * setup is identical to ServerProxy's.
 */
package com.vallenex.dungeonsmod.proxy;

import com.vallenex.dungeonsmod.util.handlers.RegistryHandler;
import com.vallenex.dungeonsmod.util.interfaces.IProxy;

import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;

public final class ClientProxy implements IProxy {
    @Override
    public void install(FMLJavaModLoadingContext ctx) {
        RegistryHandler.install(ctx);
    }
}
