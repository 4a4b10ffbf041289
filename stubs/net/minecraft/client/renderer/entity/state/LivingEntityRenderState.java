/* Stand-in for Minecraft's LivingEntityRenderState (host API, not the mod): body and head angles in degrees, walk animation, hurt and death timers of one frame. */
package net.minecraft.client.renderer.entity.state;

public class LivingEntityRenderState extends EntityRenderState {
    public float bodyRot;
    /** Head yaw relative to the body. */
    public float yRot;
    public float xRot;
    public float walkAnimationPos;
    public float walkAnimationSpeed;
    public float deathTime;
    public boolean hasRedOverlay;
    public boolean isInvisibleToPlayer;
}
