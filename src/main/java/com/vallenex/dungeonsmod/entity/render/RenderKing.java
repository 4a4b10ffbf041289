/*
 * Renders the king boss with a humanoid render state, so the vanilla custom-head, wings and
 * held-item layers can be reused. Extraction fills the vanilla mob fields, then the humanoid
 * fields, then the resting flag, and finally overrides the pose while the king waits for a
 * sacrifice. Scaling reads the resting flag set during extraction.
 */
package com.vallenex.dungeonsmod.entity.render;

import com.vallenex.dungeonsmod.client.DungeonsHumanoidRenderState;
import com.vallenex.dungeonsmod.entity.boss.EntityKing;
import com.vallenex.dungeonsmod.entity.model.ModelKing;
import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.HumanoidMobRenderer;
import net.minecraft.client.renderer.entity.MobRenderer;
import net.minecraft.client.renderer.entity.layers.CustomHeadLayer;
import net.minecraft.client.renderer.entity.layers.ItemInHandLayer;
import net.minecraft.client.renderer.entity.layers.RenderLayer;
import net.minecraft.client.renderer.entity.layers.WingsLayer;
import net.minecraft.resources.Identifier;
import net.minecraft.util.Mth;

public final class RenderKing extends MobRenderer<EntityKing, DungeonsHumanoidRenderState, ModelKing> {

	public RenderKing(EntityRendererProvider.Context context) {
		super(context, new ModelKing(), 1.5F);
		// The raw RenderLayer casts let these vanilla humanoid layers attach to a renderer whose
		// state type is DungeonsHumanoidRenderState.
		this.addLayer((RenderLayer) new CustomHeadLayer(this, context.getModelSet(), context.getPlayerSkinRenderCache()));
		this.addLayer((RenderLayer) new WingsLayer(this, context.getModelSet(), context.getEquipmentRenderer()));
        this.addLayer((RenderLayer) new ItemInHandLayer(this));
	}
	
	@Override
	public DungeonsHumanoidRenderState createRenderState() {
		return new DungeonsHumanoidRenderState();
	}

	@Override
	public Identifier getTextureLocation(DungeonsHumanoidRenderState state) {
		return Identifier.parse("dungeonsmod:textures/entity/king.png");
	}

	@Override
	public void extractRenderState(EntityKing entity, DungeonsHumanoidRenderState state, float partialTick) {
        super.extractRenderState(entity, state, partialTick);
        // Fills the humanoid fields, such as arm poses and held items, through this renderer's
        // item model resolver.
        HumanoidMobRenderer.extractHumanoidRenderState(entity, state, partialTick, this.itemModelResolver);
        state.resting = entity.isResting();
        // A resting king is also marked as a passenger; the OR keeps a passenger flag that was
        // already set.
        state.isPassenger |= state.resting;
        if (entity.isWaitingSacrifice()) {
            state.bodyRot = 0;
            state.yRot = 0;
            // While waiting for a sacrifice, body and head yaw are zeroed and pitch swings as
            // sin(age) * 20 - 20, the age already taking in partialTick, so between -40 and 0 degrees.
            state.xRot = Mth.sin(state.ageInTicks) * 20 -20;
        }
        
	}
	
	@Override
	protected void scale(DungeonsHumanoidRenderState state, PoseStack poseStack) {
		poseStack.scale(2.5f, 2.5f, 2.5f);
		// The translate comes after the 2.5 scale, so the 0.35 lift is in scaled units, about
		// 0.875 blocks.
		if(state.resting) poseStack.translate(0f, 0.35f, 0f);
	}
}
