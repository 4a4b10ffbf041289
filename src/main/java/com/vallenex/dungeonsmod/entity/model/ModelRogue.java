/*
 * Uses the unchanged vanilla humanoid mesh and adds a crouching arm pose after the standard
 * animation has run.
 */
package com.vallenex.dungeonsmod.entity.model;

import net.minecraft.client.model.HumanoidModel;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.model.geom.builders.CubeDeformation;
import net.minecraft.client.model.geom.builders.LayerDefinition;
import net.minecraft.client.renderer.entity.state.HumanoidRenderState;

/**
 * Either constructor works. The no-argument one bakes its own layer, and the other takes a root
 * already baked from createBodyLayer.
 */
public class ModelRogue extends HumanoidModel<HumanoidRenderState> {
	public ModelRogue() {
		this(createBodyLayer().bakeRoot());
	}

	public ModelRogue(ModelPart root) {
		super(root);
	}

	public static LayerDefinition createBodyLayer() {
		return LayerDefinition.create(HumanoidModel.createMesh(CubeDeformation.NONE, 0.0F), 64, 64);
	}

	public void setRotateAngle(ModelPart modelPart, float x, float y, float z) {
		modelPart.setRotation(x, y, z);
	}

	@Override
	public void setupAnim(HumanoidRenderState renderState) {
		super.setupAnim(renderState);
		// Because these are offsets from whatever super.setupAnim left, they repeat correctly only
		// if the parent sets the arms afresh each call. Otherwise the right arm would swing a
		// further radian every frame.
		if (renderState.isCrouching) {
			this.rightArm.xRot -= 1.0F;
			this.rightArm.yRot -= 0.2F;
			this.rightArm.zRot += 0.2F;
			// The same 0.2 radian lift as += 0.2F, computed in double and cast back to float.
			this.leftArm.xRot = (float) (this.leftArm.xRot + 0.2);
		}
	}
}
