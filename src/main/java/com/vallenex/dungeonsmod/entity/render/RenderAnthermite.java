/*
 * Renders the anthermite with its model and texture, adds a layer for the held sugar item, and
 * overrides the pose while the anthermite carries sugar.
 */
package com.vallenex.dungeonsmod.entity.render;

import com.vallenex.dungeonsmod.client.DungeonsRenderState;
import com.vallenex.dungeonsmod.entity.EntityAnthermite;
import com.vallenex.dungeonsmod.entity.layers.LayerSugarItem;
import com.vallenex.dungeonsmod.entity.model.ModelAnthermite;

import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.resources.Identifier;
import net.minecraft.util.Mth;

public final class RenderAnthermite extends DungeonsMobRenderer<EntityAnthermite, ModelAnthermite> {
	public static final Identifier TEXTURES = Identifier.parse("dungeonsmod:textures/entity/anthermite.png");

	public RenderAnthermite(EntityRendererProvider.Context context) {
		super(context, new ModelAnthermite(), 0.5f);
        this.addLayer(new LayerSugarItem(this));
	}

	@Override
	public Identifier getTextureLocation(DungeonsRenderState state) {
		return TEXTURES;
	}
	
	@Override
	public void extractRenderState(EntityAnthermite entity, DungeonsRenderState state, float partialTick) {
		super.extractRenderState(entity, state, partialTick);
        if (state.haveSugar) {
            state.bodyRot = 0;
            state.yRot = 0;
            // While carrying sugar, body and head yaw are zeroed and pitch swings as sin(age) * 20
            // + 10, the age already taking in partialTick, so between -10 and 30 degrees; at
            // sin = 0.5 the pitch is 20.
            state.xRot = Mth.sin(state.ageInTicks) * 20 + 10;
        }
	}

}
