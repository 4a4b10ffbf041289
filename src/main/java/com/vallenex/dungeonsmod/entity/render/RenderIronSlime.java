/*
 * Renders the iron slime boss, whose shadow size and vertical offset both depend on state.phase,
 * which DungeonsMobRenderer copies from the entity. LayerIronSlime is drawn on top.
 */
package com.vallenex.dungeonsmod.entity.render;

import com.vallenex.dungeonsmod.client.DungeonsRenderState;
import com.vallenex.dungeonsmod.entity.boss.EntityIronSlime;
import com.vallenex.dungeonsmod.entity.layers.LayerIronSlime;
import com.vallenex.dungeonsmod.entity.model.ModelIronSlime;
import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.resources.Identifier;

public final class RenderIronSlime extends DungeonsMobRenderer<EntityIronSlime, ModelIronSlime> {
	public static final Identifier TEXTURES = Identifier.parse("dungeonsmod:textures/entity/ironslime.png");

	public RenderIronSlime(EntityRendererProvider.Context context) {
		super(context, new ModelIronSlime(16), 0.25F);
        this.addLayer(new LayerIronSlime(this));
	}

	@Override
	public Identifier getTextureLocation(DungeonsRenderState state) {
		return TEXTURES;
	}
	
	@Override
	protected float getShadowRadius(DungeonsRenderState state) {
		// Shadow grows linearly with phase and replaces the 0.25 given to the constructor: phase 1
		// gives 0.75, phase 4 gives 3.0.
		return 0.75f*state.phase;
	}
	
	@Override
	protected void scale(DungeonsRenderState state, PoseStack poseStack) {
		// Lower phases sit progressively higher
		if(state.phase<=4){
			// The nested checks add up: phase 4 lifts by 0.25, phase 3 by 0.5, phase 2 by 0.75,
			// and phase 1 or lower by 1.13; phase 5 and above get no lift.
			poseStack.translate(0f, 0.25f, 0f);
			if(state.phase<=3){
				poseStack.translate(0f, 0.25f, 0f);
				if(state.phase<=2){
					poseStack.translate(0f, 0.25f, 0f);
					if(state.phase<=1){
						poseStack.translate(0f, 0.38f, 0f);
					}
				}
			}
		}
	}
}
