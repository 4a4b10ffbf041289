/*
 * Adds a shell around the refractor while it is visible. The shell model is inflated by 0.75 and
 * scrolls its texture as the entity ages.
 */
package com.vallenex.dungeonsmod.entity.layers;

import com.vallenex.dungeonsmod.client.DungeonsRenderState;
import com.vallenex.dungeonsmod.entity.model.ModelRefractor;
import com.vallenex.dungeonsmod.entity.render.RenderRefractor;
import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.renderer.SubmitNodeCollector;
import net.minecraft.client.renderer.entity.LivingEntityRenderer;
import net.minecraft.client.renderer.entity.layers.RenderLayer;
import net.minecraft.client.renderer.rendertype.RenderTypes;
import net.minecraft.resources.Identifier;

/**
 * Exterior layer for the refractor, drawn with an energy swirl render type.
 */
public final class LayerRefractor extends RenderLayer<DungeonsRenderState, ModelRefractor> {

    private final ModelRefractor exterior = new ModelRefractor(0.75f);

    public LayerRefractor(RenderRefractor parent) {
        super(parent);
    }

    @Override
    public void submit(PoseStack stack, SubmitNodeCollector nodeCollector, int light, DungeonsRenderState state, float yRot, float xRot) {
        // An invisible refractor gets no shell at all, leaving only what the parent renderer
        // draws.
        if (!state.isInvisible) {
            // Both swirl offsets grow by 0.1 per tick, so the texture scrolls diagonally; at
            // ageInTicks 50 both are 5.0. A fixed packed-light value replaces the light argument,
            // so the shell's brightness ignores sampled world light.
            nodeCollector.submitModel(
                    this.exterior,
                    state,
                    stack,
                    RenderTypes.energySwirl(
                            Identifier.parse("dungeonsmod:textures/entity/refractor/refractor_exterior.png"),
                            state.ageInTicks * 0.1f,
                            state.ageInTicks * 0.1f
                    ),
                    15728880,
                    LivingEntityRenderer.getOverlayCoords(state, 0.0F),
                    -1
            );
        }
    }
}
