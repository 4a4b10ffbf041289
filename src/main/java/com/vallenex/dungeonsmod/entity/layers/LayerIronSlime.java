/*
 * Adds nested translucent copies of the iron slime model once its phase reaches 2. There is one
 * more copy per phase up to phase 5, and each copy is drawn larger than the one before.
 */
package com.vallenex.dungeonsmod.entity.layers;

import com.vallenex.dungeonsmod.client.DungeonsRenderState;
import com.vallenex.dungeonsmod.entity.model.ModelIronSlime;
import com.vallenex.dungeonsmod.entity.render.RenderIronSlime;
import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.renderer.SubmitNodeCollector;
import net.minecraft.client.renderer.entity.LivingEntityRenderer;
import net.minecraft.client.renderer.entity.layers.RenderLayer;
import net.minecraft.client.renderer.rendertype.RenderTypes;

public final class LayerIronSlime extends RenderLayer<DungeonsRenderState, ModelIronSlime> {

    private final ModelIronSlime exterior = new ModelIronSlime(0);

    public LayerIronSlime(RenderIronSlime parent) {
        super(parent);
    }

    @Override
    public void submit(PoseStack stack, SubmitNodeCollector nodeCollector, int light, DungeonsRenderState state, float yRot, float xRot) {
        if (state.isInvisible) {
            return;
        }
        if (state.phase < 2) {
            return;
        }
        // The scales compound across iterations, so the pose is pushed here and popped after the
        // loop to hand later layers an unchanged stack.
        stack.pushPose();
        stack.scale(0.5f, 0.5f, 0.5f);
        // Phase 4 draws copies at scales 0.5, 0.625 and 0.78125; any phase above 5 stops at four
        // copies, the last at 0.9765625.
        for (int i = 2; i <= Math.min(5, state.phase); i++) {
            if (i > 2) {
                stack.scale(1.25f, 1.25f, 1.25f);
            }
            nodeCollector.submitModel(this.exterior, state, stack, RenderTypes.entityTranslucent(RenderIronSlime.TEXTURES), light, LivingEntityRenderer.getOverlayCoords(state, 0.0F), state.onFire ? -32640 : -1);
        }
        stack.popPose();
    }
}
