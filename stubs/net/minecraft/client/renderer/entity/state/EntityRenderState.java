/* Stand-in for Minecraft's EntityRenderState (host API, not the mod): what a renderer copied from an entity for one frame. */
package net.minecraft.client.renderer.entity.state;

public class EntityRenderState {
    public double x, y, z;
    public float ageInTicks;
    public boolean isInvisible;
    public boolean isInWater;
    public boolean isPassenger;
    /** 0 when the entity does not glow. */
    public int outlineColor;
    /** Packed block and sky light, 15 and 15 under an open sky. */
    public int lightCoords = 15728880;
    public float shadowRadius;

    public boolean appearsGlowing() {
        return this.outlineColor != 0;
    }
}
