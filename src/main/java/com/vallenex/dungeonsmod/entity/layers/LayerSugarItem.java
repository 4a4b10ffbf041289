/*
 * Draws the anthermite's carried sugar item when haveSugar is set. It submits the item render
 * state already held in the render state and never uses the layer's model.
 */
package com.vallenex.dungeonsmod.entity.layers;

import com.vallenex.dungeonsmod.client.DungeonsRenderState;
import com.vallenex.dungeonsmod.entity.model.ModelAnthermite;
import com.vallenex.dungeonsmod.entity.render.RenderAnthermite;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;

import net.minecraft.client.renderer.SubmitNodeCollector;
import net.minecraft.client.renderer.entity.LivingEntityRenderer;
import net.minecraft.client.renderer.entity.layers.RenderLayer;

public final class LayerSugarItem extends RenderLayer<DungeonsRenderState, ModelAnthermite> {

    public LayerSugarItem(RenderAnthermite parent) {
        super(parent);
    }

    @Override
    public void submit(PoseStack poseStack, SubmitNodeCollector nodeCollector, int light, DungeonsRenderState state, float yRot, float xRot) {
        if (!state.haveSugar) {
            return;
        }

        poseStack.pushPose();
        // Rotating first means the following translate moves along the rotated axes, so the
        // offsets place the item relative to the turned frame.
        poseStack.rotateDegrees(Axis.XP, -90.0F);
        poseStack.translate(0.0F, 0.5F, 1.4F);

        state.sugarItem.submit(poseStack, nodeCollector, light, LivingEntityRenderer.getOverlayCoords(state, 0.0F), state.outlineColor);

        // Popping restores the parent's pose for any later layers.
        poseStack.popPose();
    }

}
