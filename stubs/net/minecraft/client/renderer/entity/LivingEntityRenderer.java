/* Stand-in for Minecraft's LivingEntityRenderer (host API, not the mod): fills the living state, then submits the posed body model and every layer in order. */
package net.minecraft.client.renderer.entity;

import java.util.ArrayList;
import java.util.List;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;

import net.minecraft.client.model.EntityModel;
import net.minecraft.client.renderer.SubmitNodeCollector;
import net.minecraft.client.renderer.entity.layers.RenderLayer;
import net.minecraft.client.renderer.entity.state.LivingEntityRenderState;
import net.minecraft.client.renderer.item.ItemModelResolver;
import net.minecraft.client.renderer.rendertype.RenderType;
import net.minecraft.client.renderer.rendertype.RenderTypes;
import net.minecraft.resources.Identifier;
import net.minecraft.util.ARGB;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.phys.Vec3;

public abstract class LivingEntityRenderer<T extends LivingEntity, S extends LivingEntityRenderState, M extends EntityModel<? super S>> extends EntityRenderer<T, S> {
    protected final M model;
    protected final ItemModelResolver itemModelResolver;
    private final List<RenderLayer<S, M>> layers = new ArrayList<>();

    protected LivingEntityRenderer(EntityRendererProvider.Context context, M model, float shadowRadius) {
        super(context);
        this.model = model;
        this.shadowRadius = shadowRadius;
        this.itemModelResolver = context.getItemModelResolver();
    }

    public M getModel() {
        return this.model;
    }

    protected final boolean addLayer(RenderLayer<S, M> layer) {
        return this.layers.add(layer);
    }

    public abstract Identifier getTextureLocation(S state);

    @Override
    public void extractRenderState(T entity, S state, float partialTick) {
        super.extractRenderState(entity, state, partialTick);
        // Angles are eased from last tick's towards this tick's by partialTick.
        state.bodyRot = entity.yBodyRotO + Mth.wrapDegrees(entity.yBodyRot - entity.yBodyRotO) * partialTick;
        float headRot = entity.yHeadRotO + Mth.wrapDegrees(entity.yHeadRot - entity.yHeadRotO) * partialTick;
        state.yRot = Mth.wrapDegrees(headRot - state.bodyRot);
        state.xRot = entity.xRotO + (entity.getXRot() - entity.xRotO) * partialTick;
        // Plain walk animation: speed from this tick's horizontal movement, phase from age.
        Vec3 motion = entity.getDeltaMovement();
        state.walkAnimationSpeed = Math.min(1.0F, (float) Math.sqrt(motion.x * motion.x + motion.z * motion.z) * 4.0F);
        state.walkAnimationPos = state.ageInTicks * state.walkAnimationSpeed;
        state.deathTime = entity.deathTime > 0 ? entity.deathTime + partialTick : 0.0F;
        state.hasRedOverlay = entity.hurtTime > 0 || entity.deathTime > 0;
        state.isInvisibleToPlayer = state.isInvisible;
    }

    /**
     * Model space has y down with the feet 24 units (1.5 blocks) below the origin, so the pose is
     * flipped, then scale runs in that flipped frame, then the model is lowered onto the feet.
     */
    @Override
    public void submit(S state, PoseStack poseStack, SubmitNodeCollector collector) {
        poseStack.pushPose();
        this.setupRotations(state, poseStack, state.ageInTicks, state.bodyRot);
        poseStack.scale(-1.0F, -1.0F, 1.0F);
        this.scale(state, poseStack);
        poseStack.translate(0.0F, -1.5F, 0.0F);
        this.model.setupAnim(state);
        boolean bodyVisible = this.isBodyVisible(state);
        boolean translucent = !bodyVisible && !state.isInvisibleToPlayer;
        RenderType renderType = this.getRenderType(state, bodyVisible, translucent, state.appearsGlowing());
        if (renderType != null) {
            int color = ARGB.multiply(translucent ? 654311423 : -1, this.getModelTint(state));
            collector.submitModel(this.model, state, poseStack, renderType, state.lightCoords, getOverlayCoords(state, this.getWhiteOverlayProgress(state)), color, null, state.outlineColor);
        }
        for (RenderLayer<S, M> layer : this.layers) {
            layer.submit(poseStack, collector, state.lightCoords, state, state.yRot, state.xRot);
        }
        poseStack.popPose();
        super.submit(state, poseStack, collector);
    }

    /** Turns the body to its yaw; a dying body tips over onto its side over 20 ticks. */
    protected void setupRotations(S state, PoseStack poseStack, float bob, float rotY) {
        poseStack.rotateDegrees(Axis.YP, 180.0F - rotY);
        if (state.deathTime > 0.0F) {
            poseStack.rotateDegrees(Axis.ZP, Math.min(1.0F, state.deathTime / 20.0F) * 90.0F);
        }
    }

    protected void scale(S state, PoseStack poseStack) {
    }

    protected boolean isBodyVisible(S state) {
        return !state.isInvisible;
    }

    /** Null means the body is not drawn this frame. */
    protected RenderType getRenderType(S state, boolean bodyVisible, boolean translucent, boolean appearsGlowing) {
        Identifier texture = this.getTextureLocation(state);
        if (translucent) return RenderTypes.entityTranslucent(texture);
        if (bodyVisible) return RenderTypes.entityCutout(texture);
        return appearsGlowing ? RenderTypes.outline(texture) : null;
    }

    protected int getModelTint(S state) {
        return -1;
    }

    protected float getWhiteOverlayProgress(S state) {
        return 0.0F;
    }

    /** Overlay texture coordinates packed as u | v << 16: u is the white flash in 0..15, v is 3 for the red hurt tint and 10 otherwise. */
    public static int getOverlayCoords(LivingEntityRenderState state, float whiteOverlayProgress) {
        return (int) (whiteOverlayProgress * 15.0F) | (state.hasRedOverlay ? 3 : 10) << 16;
    }
}
