/*
 * Adds the mod's items to vanilla creative tabs on the client. The home gem, back pergamine and
 * sun overdrive go to tools and utilities, and every egg in ItemsInit.SPAWN_EGGS goes to spawn
 * eggs.
 */
package com.vallenex.dungeonsmod.init;

import net.minecraft.world.item.CreativeModeTabs;
import net.minecraft.world.item.Item;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.event.BuildCreativeModeTabContentsEvent;
import net.minecraftforge.eventbus.api.listener.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.registries.RegistryObject;

@Mod.EventBusSubscriber(modid = "dungeonsmod", value = Dist.CLIENT)
public final class NativeCreativeContents {
    @SubscribeEvent
    public static void build(BuildCreativeModeTabContentsEvent event) {
        if (event.getTabKey().equals(CreativeModeTabs.TOOLS_AND_UTILITIES)) {
            event.accept(ItemsInit.HOME_GEM);
            event.accept(ItemsInit.BACK_PERGAMINE);
            event.accept(ItemsInit.SUN_OVERDRIVE);
        }
        if (event.getTabKey().equals(CreativeModeTabs.SPAWN_EGGS)) {
            // Eggs appear in list order, and a new egg shows up here only by being added to
            // SPAWN_EGGS.
            for (RegistryObject<? extends Item> spawnEgg : ItemsInit.SPAWN_EGGS) {
                event.accept(spawnEgg);
            }
        }
    }
}
