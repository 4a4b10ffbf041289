/* Stand-in for Minecraft's CustomHeadLayer (host API, not the mod): submits the head-slot item on the model's head. */
package net.minecraft.client.renderer.entity.layers;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;

import net.minecraft.client.model.EntityModel;
import net.minecraft.client.model.HeadedModel;
import net.minecraft.client.model.geom.EntityModelSet;
import net.minecraft.client.renderer.PlayerSkinRenderCache;
import net.minecraft.client.renderer.SubmitNodeCollector;
import net.minecraft.client.renderer.entity.LivingEntityRenderer;
import net.minecraft.client.renderer.entity.state.HumanoidRenderState;

public class CustomHeadLayer<S extends HumanoidRenderState, M extends EntityModel<S> & HeadedModel> extends RenderLayer<S, M> {
    public CustomHeadLayer(LivingEntityRenderer<?, S, M> renderer, EntityModelSet modelSet, PlayerSkinRenderCache playerSkinRenderCache) {
        super(renderer);
    }

    /** The item sits in the middle of the 8-unit head, a quarter block above the neck, facing forward. */
    @Override
    public void submit(PoseStack poseStack, SubmitNodeCollector collector, int packedLight, S state, float yRot, float xRot) {
        if (state.headItem.isEmpty()) return;
        poseStack.pushPose();
        this.getParentModel().getHead().translateAndRotate(poseStack);
        poseStack.translate(0.0F, -0.25F, 0.0F);
        poseStack.rotateDegrees(Axis.YP, 180.0F);
        poseStack.scale(0.625F, -0.625F, -0.625F);
        state.headItem.submit(poseStack, collector, packedLight, LivingEntityRenderer.getOverlayCoords(state, 0.0F), state.outlineColor);
        poseStack.popPose();
    }
}
