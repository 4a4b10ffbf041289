/*
 * Renders the slimond with the vanilla slime model and render state, with a LayerSlimond overlay
 * built from the model set. It extends MobRenderer directly, so slime-specific scaling is not
 * inherited.
 */
package com.vallenex.dungeonsmod.entity.render;

import com.vallenex.dungeonsmod.entity.EntitySlimond;
import com.vallenex.dungeonsmod.entity.layers.LayerSlimond;

import net.minecraft.client.model.geom.ModelLayers;
import net.minecraft.client.model.monster.slime.SlimeModel;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.MobRenderer;
import net.minecraft.client.renderer.entity.state.SlimeRenderState;
import net.minecraft.resources.Identifier;

public final class RenderSlimond extends MobRenderer<EntitySlimond, SlimeRenderState, SlimeModel> {
	
	public RenderSlimond(EntityRendererProvider.Context context) {
		// The vanilla slime geometry is baked from the standard slime model layer.
		super(context, new SlimeModel(context.bakeLayer(ModelLayers.SLIME)), 0.5F);
		this.addLayer(new LayerSlimond(this, context.getModelSet()));
	}
	
	@Override
	public SlimeRenderState createRenderState() {
		return new SlimeRenderState();
	}
	
	@Override
	public void extractRenderState(EntitySlimond entity, final SlimeRenderState state, float partialTick) {
		super.extractRenderState(entity, state, partialTick);
		// Every slimond is given size 1 whatever its own size, so any reader of this state sees
		// that fixed value.
		state.size = 1;
	}
	
	@Override
	public Identifier getTextureLocation(SlimeRenderState state) {
		// A new Identifier is parsed on every call, unlike the cached texture constants elsewhere.
		return Identifier.parse("dungeonsmod:textures/entity/slimond.png");
	}
}
