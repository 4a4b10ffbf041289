/*
 * Renders the sun boss through ScrollingMobRenderer with LayerSun on top, drawn 25 times its
 * modelled size.
 */
package com.vallenex.dungeonsmod.entity.render;

import com.vallenex.dungeonsmod.client.DungeonsRenderState;
import com.vallenex.dungeonsmod.entity.boss.EntitySun;
import com.vallenex.dungeonsmod.entity.layers.LayerSun;
import com.vallenex.dungeonsmod.entity.model.ModelSun;
import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.resources.Identifier;

public final class RenderSun extends ScrollingMobRenderer<EntitySun, ModelSun> {
	public static final Identifier TEXTURES = Identifier.parse("dungeonsmod:textures/entity/sun/sun.png");

	public RenderSun(EntityRendererProvider.Context context) {
		super(context, new ModelSun(0), 0.5F, 0.01f, false);
		this.addLayer(new LayerSun(this));
	}

	@Override
	public Identifier getTextureLocation(DungeonsRenderState state) {
		return TEXTURES;
	}
	
	@Override
	protected void scale(DungeonsRenderState state, PoseStack poseStack) {
		poseStack.scale(25.0f, 25.0f, 25.0f);
		// The translate follows the scale, so 0.9 is in scaled units, about 22.5 blocks of lift.
		poseStack.translate(0.0f, 0.9f, 0.0f);
	}
	
}
