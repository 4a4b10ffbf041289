/*
 * Renders the shark with its model and texture, extending MobRenderer directly rather than
 * DungeonsMobRenderer. Only the vanilla fields and partialTick are filled, and the boss-specific
 * fields of DungeonsRenderState are never set here.
 */
package com.vallenex.dungeonsmod.entity.render;

import com.vallenex.dungeonsmod.client.DungeonsRenderState;
import com.vallenex.dungeonsmod.entity.EntityShark;
import com.vallenex.dungeonsmod.entity.model.ModelShark;

import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.MobRenderer;
import net.minecraft.resources.Identifier;

public class RenderShark extends MobRenderer<EntityShark, DungeonsRenderState, ModelShark> {
	public static final Identifier TEXTURES = Identifier.parse("dungeonsmod:textures/entity/shark.png");
	
	public RenderShark(EntityRendererProvider.Context context) {
		super(context, new ModelShark(), 0.5f);
	}

	@Override
	public DungeonsRenderState createRenderState() {
		return new DungeonsRenderState();
	}
	
	@Override
	public void extractRenderState(EntityShark entity, DungeonsRenderState state, float partialTick) {
		super.extractRenderState(entity, state, partialTick);
        // The model receives only the state, not the entity, so partialTick is stored for it here.
        state.partialTick = partialTick;
	}
	
	@Override
	public Identifier getTextureLocation(DungeonsRenderState state) {
		return TEXTURES;
	}
}
