/*
 * Renders the slimewolf with its model and texture through DungeonsMobRenderer, which fills the
 * shared render state; it adds no layers, scaling or pose changes and uses a 0.5 shadow radius.
 */
package com.vallenex.dungeonsmod.entity.render;

import com.vallenex.dungeonsmod.client.DungeonsRenderState;
import com.vallenex.dungeonsmod.entity.dungeons.dungeon5.EntitySlimewolf;
import com.vallenex.dungeonsmod.entity.model.ModelSlimewolf;

import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.resources.Identifier;

public final class RenderSlimewolf extends DungeonsMobRenderer<EntitySlimewolf, ModelSlimewolf> {
	public static final Identifier TEXTURES = Identifier.parse("dungeonsmod:textures/entity/slimewolf.png");

	public RenderSlimewolf(EntityRendererProvider.Context context) {
		super(context, new ModelSlimewolf(), 0.5F);
	}

	@Override
	public Identifier getTextureLocation(DungeonsRenderState state) {
		return TEXTURES;
	}
}
