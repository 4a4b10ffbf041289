/*
 * Renders the tiny iron slime with the same model and texture as the iron slime boss, through
 * DungeonsMobRenderer. It has no extra layer and no shadow or offset override.
 */
package com.vallenex.dungeonsmod.entity.render;

import com.vallenex.dungeonsmod.client.DungeonsRenderState;
import com.vallenex.dungeonsmod.entity.dungeons.dungeon2.EntityTinyIronSlime;
import com.vallenex.dungeonsmod.entity.model.ModelIronSlime;

import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.resources.Identifier;

public final class RenderTinyIronSlime extends DungeonsMobRenderer<EntityTinyIronSlime, ModelIronSlime> {
	public static final Identifier TEXTURES = Identifier.parse("dungeonsmod:textures/entity/ironslime.png");

	public RenderTinyIronSlime(EntityRendererProvider.Context context) {
		// With no getShadowRadius override, the shadow stays fixed at 0.25.
		super(context, new ModelIronSlime(16), 0.25F);
	}

	@Override
	public Identifier getTextureLocation(DungeonsRenderState state) {
		return TEXTURES;
	}
}
