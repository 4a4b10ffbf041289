/*
 * Renders the crawler boss with its model and texture, drawn 6.25 times its modelled size with a
 * shadow radius of 4.
 */
package com.vallenex.dungeonsmod.entity.render;

import com.vallenex.dungeonsmod.client.DungeonsRenderState;
import com.vallenex.dungeonsmod.entity.boss.EntityCrawler;
import com.vallenex.dungeonsmod.entity.model.ModelCrawler;
import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.resources.Identifier;

public final class RenderCrawler extends DungeonsMobRenderer<EntityCrawler, ModelCrawler> {
	public static final Identifier TEXTURES = Identifier.parse("dungeonsmod:textures/entity/crawler.png");

	public RenderCrawler(EntityRendererProvider.Context context) {
		super(context, new ModelCrawler(), 4.0F);
	}

	@Override
	public Identifier getTextureLocation(DungeonsRenderState state) {
		return TEXTURES;
	}
	
	@Override
	protected void scale(DungeonsRenderState state, PoseStack poseStack) {
		// Uniform scale on the whole pose before the model draws; a value of 1 would draw the
		// model at its modelled size.
		poseStack.scale(6.25f, 6.25f, 6.25f);
	}
}
