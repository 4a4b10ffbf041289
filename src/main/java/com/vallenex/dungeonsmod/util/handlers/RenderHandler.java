/*
 * Registers the renderer factory for each of the mod's custom entity types so the client can draw
 * them. Forge calls registerEntityRenders with the RegisterRenderers event. Each line pairs one
 * entity type from EntityInit with a constructor reference that builds its renderer from the
 * context the event supplies.
 */
package com.vallenex.dungeonsmod.util.handlers;

import com.vallenex.dungeonsmod.entity.render.RenderAnthermite;
import com.vallenex.dungeonsmod.entity.render.RenderCrawler;
import com.vallenex.dungeonsmod.entity.render.RenderDeserted;
import com.vallenex.dungeonsmod.entity.render.RenderGuard;
import com.vallenex.dungeonsmod.entity.render.RenderIronSlime;
import com.vallenex.dungeonsmod.entity.render.RenderKing;
import com.vallenex.dungeonsmod.entity.render.RenderKraken;
import com.vallenex.dungeonsmod.entity.render.RenderMimic;
import com.vallenex.dungeonsmod.entity.render.RenderNinja;
import com.vallenex.dungeonsmod.entity.render.RenderPhoenix;
import com.vallenex.dungeonsmod.entity.render.RenderPiranha;
import com.vallenex.dungeonsmod.entity.render.RenderRefractor;
import com.vallenex.dungeonsmod.entity.render.RenderRogue;
import com.vallenex.dungeonsmod.entity.render.RenderScientist;
import com.vallenex.dungeonsmod.entity.render.RenderShark;
import com.vallenex.dungeonsmod.entity.render.RenderSlimewolf;
import com.vallenex.dungeonsmod.entity.render.RenderSlimond;
import com.vallenex.dungeonsmod.entity.render.RenderSun;
import com.vallenex.dungeonsmod.entity.render.RenderTinyIronSlime;
import com.vallenex.dungeonsmod.entity.render.RenderTraveler;
import com.vallenex.dungeonsmod.init.EntityInit;

import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.EntityRenderersEvent;
import net.minecraftforge.eventbus.api.listener.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Dist.CLIENT limits the automatic subscription to the physical client, so these renderer classes
 * are never loaded by this handler on a dedicated server.
 */
@Mod.EventBusSubscriber(modid = "dungeonsmod", value = Dist.CLIENT)
public final class RenderHandler {
   /**
    * Must stay static, because the subscriber annotation registers the class itself and not an
    * instance.
    */
   @SubscribeEvent
   public static void registerEntityRenders(final EntityRenderersEvent.RegisterRenderers event) {
      event.registerEntityRenderer(EntityInit.ROGUE.get(), RenderRogue::new);
      event.registerEntityRenderer(EntityInit.DESERTED.get(), RenderDeserted::new);

      event.registerEntityRenderer(EntityInit.TRAVELER.get(), RenderTraveler::new);
      event.registerEntityRenderer(EntityInit.ANTHERMITE.get(), RenderAnthermite::new);
      event.registerEntityRenderer(EntityInit.IRON_SLIME.get(), RenderIronSlime::new);
      event.registerEntityRenderer(EntityInit.PIRANHA.get(), RenderPiranha::new);
      event.registerEntityRenderer(EntityInit.KRAKEN.get(), RenderKraken::new);
      event.registerEntityRenderer(EntityInit.KING.get(), RenderKing::new);
      event.registerEntityRenderer(EntityInit.SHARK.get(), RenderShark::new);
      // KING_GUARD is drawn by RenderGuard. Renderer names do not always follow the entity
      // constant names, so match pairs by these lines and not by name.
      event.registerEntityRenderer(EntityInit.KING_GUARD.get(), RenderGuard::new);
      event.registerEntityRenderer(EntityInit.NINJA.get(), RenderNinja::new);
      event.registerEntityRenderer(EntityInit.MIMIC.get(), RenderMimic::new);
      // The tiny iron slime has its own renderer, separate from the RenderIronSlime used on the
      // IRON_SLIME line.
      event.registerEntityRenderer(EntityInit.TINY_IRON_SLIME.get(), RenderTinyIronSlime::new);
      event.registerEntityRenderer(EntityInit.CRAWLER.get(), RenderCrawler::new);
      event.registerEntityRenderer(EntityInit.SLIMOND.get(), RenderSlimond::new);
      event.registerEntityRenderer(EntityInit.REFRACTOR.get(), RenderRefractor::new);
      event.registerEntityRenderer(EntityInit.SCIENTIST.get(), RenderScientist::new);
      event.registerEntityRenderer(EntityInit.PHOENIX.get(), RenderPhoenix::new);
      event.registerEntityRenderer(EntityInit.SUN.get(), RenderSun::new);
      event.registerEntityRenderer(EntityInit.SLIMEWOLF.get(), RenderSlimewolf::new);
   }
}
