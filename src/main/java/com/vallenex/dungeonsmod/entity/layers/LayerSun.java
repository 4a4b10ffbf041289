/*
 * Wraps the sun in a slowly scrolling swirl shell that shows only while its health is at least
 * half of its maximum.
 */
package com.vallenex.dungeonsmod.entity.layers;

import com.vallenex.dungeonsmod.client.DungeonsRenderState;
import com.vallenex.dungeonsmod.entity.model.ModelSun;
import com.vallenex.dungeonsmod.entity.render.RenderSun;
import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.renderer.SubmitNodeCollector;
import net.minecraft.client.renderer.entity.LivingEntityRenderer;
import net.minecraft.client.renderer.entity.layers.RenderLayer;
import net.minecraft.client.renderer.rendertype.RenderTypes;
import net.minecraft.resources.Identifier;

public final class LayerSun extends RenderLayer<DungeonsRenderState, ModelSun> {

    private final ModelSun exterior = new ModelSun(0.75f);

    public LayerSun(RenderSun parent) {
        super(parent);
    }

    @Override
    public void submit(PoseStack stack, SubmitNodeCollector nodeCollector, int light, DungeonsRenderState state, float yRot, float xRot) {

        // With maxHealth 100, health 50 still draws the shell but 49.9 drops it. Unlike the other
        // shell layers, this one has no invisibility check.
        if (state.health >= state.maxHealth / 2.0F) {

            // Swirl offsets grow by 0.005 per tick and reach 1.0 at ageInTicks 200. A fixed
            // packed-light value replaces the light argument.
            nodeCollector.submitModel(
                    this.exterior,
                    state,
                    stack,
                    RenderTypes.energySwirl(
                            Identifier.parse("dungeonsmod:textures/entity/sun/sun_exterior.png"),
                           state.ageInTicks * 0.005f,
                            state.ageInTicks * 0.005f
                    ),
                    15728880,
                    LivingEntityRenderer.getOverlayCoords(state, 0.0F),
                    -1
            );

        }
    }
}
