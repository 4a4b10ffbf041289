/*
 * Renders the piranha with its model and texture and stores partialTick in the state for the
 * model. When the fish is out of water, the rotation step also rolls it onto its side.
 */
package com.vallenex.dungeonsmod.entity.render;

import com.vallenex.dungeonsmod.client.DungeonsRenderState;
import com.vallenex.dungeonsmod.entity.EntityPiranha;
import com.vallenex.dungeonsmod.entity.model.ModelPiranha;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;

import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.MobRenderer;
import net.minecraft.resources.Identifier;

public class RenderPiranha extends MobRenderer<EntityPiranha, DungeonsRenderState, ModelPiranha>{
	public static final Identifier TEXTURES = Identifier.parse("dungeonsmod:textures/entity/piranha.png");
	
	public RenderPiranha(EntityRendererProvider.Context context) {
		super(context, new ModelPiranha(), 0.5f);
		
	}

	@Override
	public DungeonsRenderState createRenderState() {
		return new DungeonsRenderState();
	}

	@Override
	public void extractRenderState(EntityPiranha entity, DungeonsRenderState state, float partialTick) {
		super.extractRenderState(entity, state, partialTick);
        // The model receives only the state, not the entity, so partialTick is stored for it here.
        state.partialTick = partialTick;
	}
	
	@Override
	public Identifier getTextureLocation(DungeonsRenderState state) {
		return TEXTURES;
	}
	
	@Override
	protected void setupRotations(DungeonsRenderState state, PoseStack poseStack, float bob, float rotY) {
		// Vanilla yaw and death rotations are applied first, so the side roll happens in the
		// fish's own facing frame.
		super.setupRotations(state, poseStack, bob, rotY);
		// Out of water the fish lies on its side
		if(!state.isInWater) {
			// The shift comes before the roll, so it is measured in the unrolled frame: 0.5 along
			// x and 0.2 up, then a 90 degree turn about +Z.
			poseStack.translate(0.5d, 0.2f, 0);
			poseStack.rotateDegrees(Axis.ZP, 90);
		}
	}
}
