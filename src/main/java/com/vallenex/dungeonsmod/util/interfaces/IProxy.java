/*
 * Declares a single install hook that receives the Forge mod loading context.
 */
package com.vallenex.dungeonsmod.util.interfaces;

import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;

public interface IProxy {
  public void install(FMLJavaModLoadingContext ctx);
}
