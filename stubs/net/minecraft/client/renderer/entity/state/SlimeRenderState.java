/* Stand-in for Minecraft's SlimeRenderState (host API, not the mod): a living render state with the slime's size. */
package net.minecraft.client.renderer.entity.state;

public class SlimeRenderState extends LivingEntityRenderState {
    public int size = 1;
}
