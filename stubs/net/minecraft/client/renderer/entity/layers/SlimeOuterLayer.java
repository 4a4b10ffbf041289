/* Stand-in for Minecraft's SlimeOuterLayer (host API, not the mod): the see-through outer slime cube over the inner body, in the parent's texture. */
package net.minecraft.client.renderer.entity.layers;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.model.geom.EntityModelSet;
import net.minecraft.client.model.geom.ModelLayers;
import net.minecraft.client.model.monster.slime.SlimeModel;
import net.minecraft.client.renderer.SubmitNodeCollector;
import net.minecraft.client.renderer.entity.LivingEntityRenderer;
import net.minecraft.client.renderer.entity.state.SlimeRenderState;
import net.minecraft.client.renderer.rendertype.RenderTypes;

public class SlimeOuterLayer extends RenderLayer<SlimeRenderState, SlimeModel> {
    private final SlimeModel model;

    public SlimeOuterLayer(LivingEntityRenderer<?, SlimeRenderState, SlimeModel> renderer, EntityModelSet modelSet) {
        super(renderer);
        this.model = new SlimeModel(modelSet.bakeLayer(ModelLayers.SLIME_OUTER));
    }

    /** An invisible slime shows no shell. */
    @Override
    public void submit(PoseStack poseStack, SubmitNodeCollector collector, int packedLight, SlimeRenderState state, float yRot, float xRot) {
        if (state.isInvisible) return;
        collector.submitModel(this.model, state, poseStack, RenderTypes.entityTranslucent(this.renderer.getTextureLocation(state)), packedLight, LivingEntityRenderer.getOverlayCoords(state, 0.0F), -1);
    }
}
