/* Stand-in for Minecraft's UvMapping (host API, not the mod): maps a model's texture coordinates before they are drawn. */
package net.minecraft.client.renderer.texture;

public interface UvMapping {
    float getU(float u);

    float getV(float v);
}
