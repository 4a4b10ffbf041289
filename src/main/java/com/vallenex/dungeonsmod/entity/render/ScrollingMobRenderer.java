/*
 * Base renderer for mobs whose body texture slides across the model over time. The constructor
 * adds one layer that does all of the body drawing. It picks the render type through bodyType,
 * derives a UV offset from the entity's age and the speed given at construction, and submits the
 * parent model with that offset added to every U and V. getRenderType is overridden to return
 * null, so the inherited body path gets no render type. bodyType still reaches the superclass
 * choice directly, which means the body is seen only through this layer.
 */
package com.vallenex.dungeonsmod.entity.render;

import com.vallenex.dungeonsmod.client.DungeonsRenderState;
import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.model.EntityModel;
import net.minecraft.client.renderer.SubmitNodeCollector;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.LivingEntityRenderer;
import net.minecraft.client.renderer.entity.layers.RenderLayer;
import net.minecraft.client.renderer.rendertype.RenderType;
import net.minecraft.client.renderer.texture.UvMapping;
import net.minecraft.util.ARGB;
import net.minecraft.world.entity.Mob;

public abstract class ScrollingMobRenderer<T extends Mob, M extends EntityModel<DungeonsRenderState>> extends DungeonsMobRenderer<T, M> {
    /**
     * Offset added per tick of entity age; U and V both move by this same amount.
     */
    private final float speed;
    private final boolean stopInWater;

    protected ScrollingMobRenderer(EntityRendererProvider.Context context, M model, float shadowRadius, float speed, boolean stopInWater) {
        super(context, model, shadowRadius);
        this.speed = speed;
        this.stopInWater = stopInWater;
        // The body is drawn by this layer with a texture offset that moves over time.
        this.addLayer(new RenderLayer<>(this) {
            @Override
            public void submit(PoseStack poseStack, SubmitNodeCollector collector, int packedLight, DungeonsRenderState renderState, float yRot, float xRot) {
                boolean bodyVisible = ScrollingMobRenderer.this.isBodyVisible(renderState);
                // Translucent means the body is hidden but the current viewer may still see the
                // entity, so it is drawn see-through instead of being skipped.
                boolean translucent = !bodyVisible && !renderState.isInvisibleToPlayer;
                RenderType renderType = ScrollingMobRenderer.this.bodyType(renderState, bodyVisible, translucent, renderState.appearsGlowing());
                // With no render type nothing should be drawn this frame, so the layer submits
                // nothing.
                if (renderType == null) return;
                // Example: speed 0.01 at age 250 ticks gives an offset of 2.5, added to both
                // coordinates so the texture drifts diagonally. With stopInWater set, a mob in
                // water keeps an offset of 0 and shows the texture at rest.
                float offset = stopInWater && renderState.isInWater ? 0.0f : renderState.ageInTicks * speed;
                UvMapping uvMapping = new UvMapping() {
                    @Override
                    public float getU(float u) {
                        return u + offset;
                    }

                    @Override
                    public float getV(float v) {
                        return v + offset;
                    }
                };
                // The translucent case uses a different fixed color multiplier from the normal
                // case; either one is then combined with the model tint.
                int color = ARGB.multiply((translucent ? 654311423 : -1), ScrollingMobRenderer.this.getModelTint(renderState));
                collector.submitModel(this.getParentModel(), renderState, poseStack, renderType, packedLight, LivingEntityRenderer.getOverlayCoords(renderState, ScrollingMobRenderer.this.getWhiteOverlayProgress(renderState)), color, uvMapping, renderState.outlineColor);
            }
        });
    }


    final RenderType bodyType(DungeonsRenderState renderState, boolean bodyVisible, boolean translucent, boolean appearsGlowing) {
        return super.getRenderType(renderState, bodyVisible, translucent, appearsGlowing);
    }

    @Override
    protected RenderType getRenderType(DungeonsRenderState renderState, boolean bodyVisible, boolean translucent, boolean appearsGlowing) {
        return null;
    }
}
