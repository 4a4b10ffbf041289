/*
 * Draws the traveler as a humanoid mob, using a fixed traveler model with a half-block shadow and
 * layers for head items, wings and held items, all fed from a HumanoidRenderState. Each frame the
 * engine creates the state, fills it through extractRenderState and then lets the layers read it.
 */
package com.vallenex.dungeonsmod.entity.render;

import com.vallenex.dungeonsmod.entity.EntityTraveler;
import com.vallenex.dungeonsmod.entity.model.ModelTraveler;

import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.HumanoidMobRenderer;
import net.minecraft.client.renderer.entity.MobRenderer;
import net.minecraft.client.renderer.entity.layers.CustomHeadLayer;
import net.minecraft.client.renderer.entity.layers.ItemInHandLayer;
import net.minecraft.client.renderer.entity.layers.WingsLayer;
import net.minecraft.client.renderer.entity.state.HumanoidRenderState;
import net.minecraft.resources.Identifier;

public final class RenderTraveler extends MobRenderer<EntityTraveler, HumanoidRenderState, ModelTraveler> {
    public RenderTraveler(EntityRendererProvider.Context context) {
        super(context, new ModelTraveler(), 0.5f);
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
        return Identifier.parse("dungeonsmod:textures/entity/traveler.png");
    }

    @Override
    public void extractRenderState(EntityTraveler traveler, HumanoidRenderState state, float partialTick) {
        super.extractRenderState(traveler, state, partialTick);
        // The generic mob pass fills only the living-entity fields. This call adds the humanoid
        // pose, armor and held-item data that the head, wings and hand layers read, resolving
        // items with this renderer's item model resolver.
        HumanoidMobRenderer.extractHumanoidRenderState(traveler, state, partialTick, this.itemModelResolver);
    }
}
