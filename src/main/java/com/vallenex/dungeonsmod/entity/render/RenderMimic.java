/*
 * Renders the mimic with its model and the chest texture, adding no layers and no scaling.
 */
package com.vallenex.dungeonsmod.entity.render;

import com.vallenex.dungeonsmod.client.DungeonsRenderState;
import com.vallenex.dungeonsmod.entity.EntityMimic;
import com.vallenex.dungeonsmod.entity.model.ModelMimic;
import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.resources.Identifier;

public final class RenderMimic extends DungeonsMobRenderer<EntityMimic, ModelMimic> {
    public static final Identifier TEXTURES = Identifier.parse("dungeonsmod:textures/entity/legacy_chest.png");
    
	public RenderMimic(EntityRendererProvider.Context context) {
        super(context, new ModelMimic(), 0.5F);
    }
	
	@Override
	public Identifier getTextureLocation(DungeonsRenderState state) {
		return TEXTURES;
	}
	
	@Override
	protected void scale(DungeonsRenderState state, PoseStack poseStack) {
		// scale is used only to shift the model: half a block negative on x and z, and half a
		// block up on y.
		poseStack.translate(-0.5f, 0.5f, -0.5f);
	}
}
