/*
 * Renders the refractor boss through ScrollingMobRenderer with its texture, with LayerRefractor
 * drawn on top.
 */
package com.vallenex.dungeonsmod.entity.render;

import com.vallenex.dungeonsmod.client.DungeonsRenderState;
import com.vallenex.dungeonsmod.entity.boss.EntityRefractor;
import com.vallenex.dungeonsmod.entity.layers.LayerRefractor;
import com.vallenex.dungeonsmod.entity.model.ModelRefractor;

import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.resources.Identifier;

public final class RenderRefractor extends ScrollingMobRenderer<EntityRefractor, ModelRefractor> {
	public static final Identifier TEXTURES = Identifier.parse("dungeonsmod:textures/entity/refractor/refractor.png");

	public RenderRefractor(EntityRendererProvider.Context context) {
		// Set up like the deserted renderer except for the two ScrollingMobRenderer values: 0.05f
		// instead of 0.01f, and false instead of true.
		super(context, new ModelRefractor(0), 0.5F, 0.05f, false);
		this.addLayer(new LayerRefractor(this));
	}

	@Override
	public Identifier getTextureLocation(DungeonsRenderState state) {
		return TEXTURES;
	}
}
