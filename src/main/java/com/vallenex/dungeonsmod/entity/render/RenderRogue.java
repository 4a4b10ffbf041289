/*
 * Draws the rogue as a humanoid mob with its model and a half-block shadow. The held-item layer
 * shows its sword and, in the off hand, whatever it has stolen; head and wings layers as on
 * RenderTraveler, all fed from a HumanoidRenderState.
 */
package com.vallenex.dungeonsmod.entity.render;

import com.vallenex.dungeonsmod.entity.EntityRogue;
import com.vallenex.dungeonsmod.entity.model.ModelRogue;

import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.HumanoidMobRenderer;
import net.minecraft.client.renderer.entity.MobRenderer;
import net.minecraft.client.renderer.entity.layers.CustomHeadLayer;
import net.minecraft.client.renderer.entity.layers.ItemInHandLayer;
import net.minecraft.client.renderer.entity.layers.WingsLayer;
import net.minecraft.client.renderer.entity.state.HumanoidRenderState;
import net.minecraft.resources.Identifier;

public final class RenderRogue extends MobRenderer<EntityRogue, HumanoidRenderState, ModelRogue> {
    public RenderRogue(EntityRendererProvider.Context context) {
        super(context, new ModelRogue(), 0.5f);
        this.addLayer(new CustomHeadLayer<>(this, context.getModelSet(), context.getPlayerSkinRenderCache()));
        this.addLayer(new WingsLayer<>(this, context.getModelSet(), context.getEquipmentRenderer()));
        this.addLayer(new ItemInHandLayer<>(this));
    }

    @Override
    public HumanoidRenderState createRenderState() {
        return new HumanoidRenderState();
    }

    @Override
    public Identifier getTextureLocation(HumanoidRenderState state) {
        return Identifier.parse("dungeonsmod:textures/entity/rogue.png");
    }

    @Override
    public void extractRenderState(EntityRogue entity, HumanoidRenderState state, float partialTick) {
        super.extractRenderState(entity, state, partialTick);
        // Adds the humanoid pose, crouch flag and held items that ModelRogue and the layers read.
        HumanoidMobRenderer.extractHumanoidRenderState(entity, state, partialTick, this.itemModelResolver);
    }
}
