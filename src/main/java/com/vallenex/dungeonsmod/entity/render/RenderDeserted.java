/*
 * Renders the deserted boss through ScrollingMobRenderer with its body texture, with LayerDeserted
 * drawn on top.
 */
package com.vallenex.dungeonsmod.entity.render;

import com.vallenex.dungeonsmod.client.DungeonsRenderState;
import com.vallenex.dungeonsmod.entity.boss.EntityDeserted;
import com.vallenex.dungeonsmod.entity.layers.LayerDeserted;
import com.vallenex.dungeonsmod.entity.model.ModelDeserted;

import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.resources.Identifier;

public final class RenderDeserted extends ScrollingMobRenderer<EntityDeserted, ModelDeserted> {
	public static final Identifier TEXTURES = Identifier.parse("dungeonsmod:textures/entity/deserted/deserted_body.png");
	
	public RenderDeserted(EntityRendererProvider.Context context) {
		// ModelDeserted receives 0 and the shadow radius is 0.5; the last two values go to
		// ScrollingMobRenderer as they are.
		super(context, new ModelDeserted(0), 0.5F, 0.01f, true);
		this.addLayer(new LayerDeserted(this));
	}

	@Override
	public Identifier getTextureLocation(DungeonsRenderState state) {
		return TEXTURES;
	}
}
