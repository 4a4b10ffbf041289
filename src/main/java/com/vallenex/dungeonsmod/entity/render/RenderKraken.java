/*
 * Renders the kraken with its model and texture, extending MobRenderer directly rather than
 * DungeonsMobRenderer. Only the vanilla fields and partialTick are filled, and the boss-specific
 * fields of DungeonsRenderState are never set here.
 */
package com.vallenex.dungeonsmod.entity.render;

import com.vallenex.dungeonsmod.client.DungeonsRenderState;
import com.vallenex.dungeonsmod.entity.boss.EntityKraken;
import com.vallenex.dungeonsmod.entity.model.ModelKraken;

import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.MobRenderer;
import net.minecraft.resources.Identifier;

public class RenderKraken extends MobRenderer<EntityKraken, DungeonsRenderState, ModelKraken> {
    public static final Identifier TEXTURES = Identifier.parse("dungeonsmod:textures/entity/kraken.png");
    
	public RenderKraken(EntityRendererProvider.Context context) {
        super(context, new ModelKraken(), 0.5F);
    }
	
	@Override
	public DungeonsRenderState createRenderState() {
		return new DungeonsRenderState();
	}

	@Override
    public void extractRenderState(EntityKraken entity, DungeonsRenderState state, float partialTick) {
        super.extractRenderState(entity, state, partialTick);
        // The model receives only the state, not the entity, so partialTick is stored for it here.
        state.partialTick = partialTick;
    }

    
	@Override
	public Identifier getTextureLocation(DungeonsRenderState state) {
		return TEXTURES;
	}

}
