/*
 * Mod entry point that picks the client or server proxy from the running side and lets that proxy
 * do all registration on the mod loading context. It also empties the shared
 * TeleportHelper.playerBackMap whenever the server stops, so saved entries do not carry over into
 * the next world session.
 */
package com.vallenex.dungeonsmod;

import com.vallenex.dungeonsmod.proxy.ClientProxy;
import com.vallenex.dungeonsmod.proxy.ServerProxy;
import com.vallenex.dungeonsmod.util.TeleportHelper;

import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.event.server.ServerStoppedEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.fml.loading.FMLEnvironment;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

@Mod(DungeonsMod.MODID)
public final class DungeonsMod
{
    public static final Logger logger = LogManager.getLogger(DungeonsMod.MODID);
    public static final String MODID = "dungeonsmod";

    public DungeonsMod(FMLJavaModLoadingContext modloadingContext)
    {
        // The proxy choice depends only on the physical side, so a dedicated server never builds
        // ClientProxy.
        var proxy = FMLEnvironment.dist == Dist.CLIENT ? new ClientProxy() : new ServerProxy();
        proxy.install(modloadingContext);
        // Listens on the ServerStoppedEvent bus rather than the mod bus, so the clear runs at
        // every server shutdown.
        ServerStoppedEvent.BUS.addListener(event -> TeleportHelper.playerBackMap.clear());
    }
}
