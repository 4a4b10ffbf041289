/* Stand-in for Minecraft's PlayerSkinRenderCache (host API, not the mod): the skin lookup handed to head layers; no player skins exist here. */
package net.minecraft.client.renderer;

public final class PlayerSkinRenderCache {
}
