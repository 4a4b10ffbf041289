/*
 * Uses the standard humanoid mesh at no inflation on a 64 by 64 texture. While crouching it bends
 * the right arm and raises the left on top of the usual pose.
 */
package com.vallenex.dungeonsmod.entity.model;

import net.minecraft.client.model.HumanoidModel;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.model.geom.builders.CubeDeformation;
import net.minecraft.client.model.geom.builders.LayerDefinition;
import net.minecraft.client.renderer.entity.state.HumanoidRenderState;

public class ModelScientist extends HumanoidModel<HumanoidRenderState> {
	public ModelScientist() {
		this(createBodyLayer().bakeRoot());
	}

	/**
	 * The root must come from a humanoid mesh such as createBodyLayer, because HumanoidModel looks
	 * up its parts by their standard names.
	 */
	public ModelScientist(ModelPart root) {
		super(root);
	}

	public static LayerDefinition createBodyLayer() {
		return LayerDefinition.create(HumanoidModel.createMesh(CubeDeformation.NONE, 0.0F), 64, 64);
	}

	/**
	 * Overwrites all three rotation angles of the given part. No code in this class calls it.
	 */
	public void setRotateAngle(ModelPart modelPart, float x, float y, float z) {
		modelPart.setRotation(x, y, z);
	}

	@Override
	public void setupAnim(HumanoidRenderState renderState) {
		super.setupAnim(renderState);
		// The right arm gets three relative turns in radians: -1 on x, -0.2 on y and +0.2 on z.
		// Each one stacks on the angle super.setupAnim just set.
		if (renderState.isCrouching) {
			this.rightArm.xRot -= 1.0F;
			this.rightArm.yRot -= 0.2F;
			this.rightArm.zRot += 0.2F;
			this.leftArm.xRot = (float) (this.leftArm.xRot + 0.2);
		}
	}
}
