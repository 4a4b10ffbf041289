/*
 * Uses the stock humanoid mesh on a 64 by 64 texture, and when crouching adds fixed arm turns on
 * top of the standard animation.
 */
package com.vallenex.dungeonsmod.entity.model;

import net.minecraft.client.model.HumanoidModel;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.model.geom.builders.CubeDeformation;
import net.minecraft.client.model.geom.builders.LayerDefinition;
import net.minecraft.client.renderer.entity.state.HumanoidRenderState;

public class ModelNinja extends HumanoidModel<HumanoidRenderState> {
	public ModelNinja() {
		this(createBodyLayer().bakeRoot());
	}

	public ModelNinja(ModelPart root) {
		super(root);
	}

	public static LayerDefinition createBodyLayer() {
		return LayerDefinition.create(HumanoidModel.createMesh(CubeDeformation.NONE, 0.0F), 64, 64);
	}

	/**
	 * Sets absolute angles in radians; nothing in this class calls it.
	 */
	public void setRotateAngle(ModelPart modelPart, float x, float y, float z) {
		modelPart.setRotation(x, y, z);
	}

	@Override
	public void setupAnim(HumanoidRenderState renderState) {
		super.setupAnim(renderState);
		// The changes are relative, so they rely on super.setupAnim setting the arm angles fresh
		// on each call. A right arm at xRot 0 ends at -1 radian, about 57 degrees.
		if (renderState.isCrouching) {
			this.rightArm.xRot -= 1.0F;
			this.rightArm.yRot -= 0.2F;
			this.rightArm.zRot += 0.2F;
			// Adds 0.2 in double precision and narrows back to float, matching a plain += 0.2F up
			// to rounding.
			this.leftArm.xRot = (float) (this.leftArm.xRot + 0.2);
		}
	}
}
