/*
 * Uses the plain humanoid mesh and vanilla pose, adding a fixed arm adjustment while the guard
 * crouches.
 */
package com.vallenex.dungeonsmod.entity.model;

import net.minecraft.client.model.HumanoidModel;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.model.geom.builders.CubeDeformation;
import net.minecraft.client.model.geom.builders.LayerDefinition;
import net.minecraft.client.renderer.entity.state.HumanoidRenderState;

public class ModelGuard extends HumanoidModel<HumanoidRenderState> {

    public ModelGuard() {
        this(createBodyLayer().bakeRoot());
    }

    public ModelGuard(ModelPart root) {
        super(root);
    }

    public static LayerDefinition createBodyLayer() {
        // No inflation and a 64 by 64 texture, matching the standard humanoid layout.
        return LayerDefinition.create(HumanoidModel.createMesh(CubeDeformation.NONE, 0f), 64, 64);
    }

    public void setRotateAngle(ModelPart modelRenderer, float x, float y, float z) {
        modelRenderer.setRotation(x, y, z);
    }

    @Override
    public void setupAnim(HumanoidRenderState state) {
        super.setupAnim(state);

        // The offsets are relative to the angles super.setupAnim has just computed, so they must
        // come after that call to take effect.
        if (state.isCrouching) {
            this.rightArm.xRot -= 1.0f;
            this.rightArm.yRot -= 0.2f;
            this.rightArm.zRot += 0.2f;
            // The 0.2 is added in double arithmetic and narrowed back to float.
            this.leftArm.xRot = (float) (this.leftArm.xRot + 0.2);
        }
    }
}
