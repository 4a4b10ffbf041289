/*
 * Draws two extra passes over the deserted mob. An exterior shell is drawn only while the entity
 * is visible. An animated fire-armor shell is drawn whenever fireArmor is positive, including on
 * an invisible entity. Each pass uses its own inflated ModelDeserted instead of the parent's
 * model.
 */
package com.vallenex.dungeonsmod.entity.layers;

import com.vallenex.dungeonsmod.client.DungeonsRenderState;
import com.vallenex.dungeonsmod.entity.model.ModelDeserted;
import com.vallenex.dungeonsmod.entity.render.RenderDeserted;
import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.renderer.SubmitNodeCollector;
import net.minecraft.client.renderer.entity.LivingEntityRenderer;
import net.minecraft.client.renderer.entity.layers.RenderLayer;
import net.minecraft.client.renderer.rendertype.RenderTypes;
import net.minecraft.resources.Identifier;
import net.minecraft.util.Mth;

public final class LayerDeserted extends RenderLayer<DungeonsRenderState, ModelDeserted> {

    private final ModelDeserted exterior = new ModelDeserted(0.1f);
    /**
     * Inflated by 0.75, so the armor shell sits outside the exterior shell, which is inflated by
     * only 0.1.
     */
    private final ModelDeserted armor = new ModelDeserted(0.75f);

    public LayerDeserted(RenderDeserted parent) {
        super(parent);
    }

    @Override
    public void submit(PoseStack stack, SubmitNodeCollector nodeCollector, int light, DungeonsRenderState state, float yRot, float xRot) {
        if (!state.isInvisible) {
            nodeCollector.submitModel(this.exterior, state, stack, RenderTypes.entityCutout(Identifier.parse("dungeonsmod:textures/entity/deserted/deserted_exterior.png")), light, LivingEntityRenderer.getOverlayCoords(state, 0.0F), -1);
        }
        if (state.fireArmor > 0) {
            // The swirl's first offset oscillates within ±3 while the second drifts steadily; at
            // ageInTicks 100 they are cos(2)*3 ≈ -1.25 and 1.0. A fixed packed-light value
            // replaces the light argument.
            nodeCollector.submitModel(this.armor, state, stack, RenderTypes.energySwirl(Identifier.parse("dungeonsmod:textures/entity/deserted/fire_armor.png"), Mth.cos(state.ageInTicks * 0.02f) * 3.0f,state.ageInTicks * 0.01f), 15728880, LivingEntityRenderer.getOverlayCoords(state, 0.0F), -8355712);
        }

    }
}
