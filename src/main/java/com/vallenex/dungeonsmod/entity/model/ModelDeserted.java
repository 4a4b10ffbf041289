/*
 * Builds and animates the deserted mob from six parts that sit directly under one model_transform
 * pivot. Every cube is inflated by the constructor's extra amount, so the same shape can serve as
 * the body or as a larger shell. Each frame, setupAnim either squashes the whole model into a low
 * in-water form that shows only Body3, or shows every part and drives idle arm sway, attack swings
 * and head look.
 */
package com.vallenex.dungeonsmod.entity.model;

import com.vallenex.dungeonsmod.client.DungeonsRenderState;

import net.minecraft.client.model.EntityModel;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.model.geom.PartPose;
import net.minecraft.client.model.geom.builders.CubeDeformation;
import net.minecraft.client.model.geom.builders.CubeListBuilder;
import net.minecraft.client.model.geom.builders.LayerDefinition;
import net.minecraft.client.model.geom.builders.MeshDefinition;
import net.minecraft.client.model.geom.builders.PartDefinition;
import net.minecraft.util.Mth;

public class ModelDeserted extends EntityModel<DungeonsRenderState> {

    public final ModelPart Body1;
    public final ModelPart Body3;
    public final ModelPart leftArm;
    public final ModelPart Head;
    public final ModelPart rightArm;
    public final ModelPart Body2;

    public ModelDeserted(float extra) {
        // extra becomes each cube's CubeDeformation, so LayerDeserted's 0.1 and 0.75 instances are
        // this mesh grown outward by those amounts.
        this(createBodyLayer(extra).bakeRoot());
    }

    public ModelDeserted(ModelPart root) {
        super(root);
        this.Body1 = root.getChild("model_transform").getChild("Body1");
        this.Body3 = root.getChild("model_transform").getChild("Body3");
        this.leftArm = root.getChild("model_transform").getChild("leftArm");
        this.Head = root.getChild("model_transform").getChild("Head");
        this.rightArm = root.getChild("model_transform").getChild("rightArm");
        this.Body2 = root.getChild("model_transform").getChild("Body2");
    }

    public static LayerDefinition createBodyLayer(float extra) {
        MeshDefinition mesh = new MeshDefinition();
        PartDefinition root = mesh.getRoot();

        PartDefinition model_transform = root.addOrReplaceChild("model_transform", CubeListBuilder.create(), PartPose.offset(0.0F, 0.0F, 0.0F).withScale(1.0F));

        PartDefinition Body1 = model_transform.addOrReplaceChild("Body1", CubeListBuilder.create().texOffs(36, 28).addBox(-8.0F, -2.0F, -6.0F, 16.0F, 10.0F, 11.0F, new CubeDeformation(extra)), PartPose.offsetAndRotation(0.0F, -7.0F, 0.0F, 0.0F, 0.0F, 0.017453292F));

        PartDefinition Body3 = model_transform.addOrReplaceChild("Body3", CubeListBuilder.create().texOffs(51, 77).addBox(-3.0F, -2.0F, -2.5F, 6.0F, 14.0F, 5.0F, new CubeDeformation(extra)), PartPose.offsetAndRotation(0.0F, 12.0F, 0.0F, 0.0F, 0.0F, 0.0F));

        // The arm boxes start 13 units to either side of a pivot at x 0, so arm rotations swing
        // them around the body's centre line.
        PartDefinition leftArm = model_transform.addOrReplaceChild("leftArm", CubeListBuilder.create().texOffs(0, 42).addBox(13.0F, 0.0F, -3.0F, 7.0F, 16.0F, 7.0F, new CubeDeformation(extra)), PartPose.offsetAndRotation(0.0F, -7.0F, 0.0F, -0.7285004F, -0.18203785F, -0.2617994F));

        PartDefinition Head = model_transform.addOrReplaceChild("Head", CubeListBuilder.create().texOffs(48, 2).addBox(-4.0F, -12.0F, -5.5F, 8.0F, 10.0F, 8.0F, new CubeDeformation(extra)), PartPose.offsetAndRotation(0.0F, -7.0F, -1.0F, 0.0F, 0.0F, 0.0F));

        PartDefinition rightArm = model_transform.addOrReplaceChild("rightArm", CubeListBuilder.create().texOffs(100, 42).addBox(-20.0F, 0.0F, -3.0F, 7.0F, 16.0F, 7.0F, new CubeDeformation(extra)), PartPose.offsetAndRotation(0.0F, -7.0F, 0.0F, -0.7285004F, 0.18203785F, 0.27314404F));

        PartDefinition Body2 = model_transform.addOrReplaceChild("Body2", CubeListBuilder.create().texOffs(47, 57).addBox(-4.5F, 8.5F, -3.0F, 9.0F, 8.0F, 6.0F, new CubeDeformation(extra + 0.5f)), PartPose.offsetAndRotation(0.0F, -6.8F, 0.0F, 0.0F, 0.0F, 0.015358898F));

        return LayerDefinition.create(mesh, 128, 128);
    }

    public void setRotateAngle(ModelPart modelRenderer, float x, float y, float z) {
        modelRenderer.setRotation(x, y, z);
    }

    @Override
    public void setupAnim(DungeonsRenderState state) {
        super.setupAnim(state);
        ModelPart modelTransform = this.root.getChild("model_transform");

        // In water the model is stretched to 1.75 wide, 0.75 tall and 2.0 deep and shifted by 6
        // units. Out of water every value returns to identity, so nothing carries over between
        // frames.
        modelTransform.xScale = state.isInWater ? 1.75f : 1.0f;
        modelTransform.yScale = state.isInWater ? 0.75f : 1.0f;
        modelTransform.zScale = state.isInWater ? 2.0f : 1.0f;
        modelTransform.y = state.isInWater ? 6.0f : 0.0f;

        // Visibility is written both ways every frame because the flag persists on each part; only
        // Body3 stays visible in water.
        this.rightArm.visible = !state.isInWater;
        this.Head.visible = !state.isInWater;
        this.leftArm.visible = !state.isInWater;
        this.Body2.visible = !state.isInWater;
        this.Body1.visible = !state.isInWater;
        this.Body3.visible = true;

        float ageInTicks = state.ageInTicks;

        float frequency = 0.1f;
        float amplitude = 2.0f;
        // attackOffset is sin(attackTime * 2π) * 0.5: 0.5 at attackTime 0.25, about 0 at 0.5, and
        // -0.5 at 0.75.
        float attackOffset = Mth.sin((float) (state.attackTime * 2.0f * Math.PI)) * amplitude * 0.25f;
        // Idle sway adds cos(ageInTicks * 0.1) * 0.02 radians to the baked angles. The left arm's
        // yaw subtracts attackOffset while the right's adds it, so the arms swing as mirror
        // images.
        this.leftArm.xRot = -0.7285004f + Mth.cos(ageInTicks * frequency) * amplitude * 0.01f + attackOffset;
        this.leftArm.yRot = -0.18203785f + Mth.cos(ageInTicks * frequency) * amplitude * 0.01f - attackOffset;
        this.rightArm.xRot = -0.7285004f + Mth.cos(ageInTicks * frequency) * amplitude * 0.01f + attackOffset;
        // The right arm's yaw sway runs half a cycle out of phase with the others and is ten times
        // larger, staying within ±0.2 radians.
        this.rightArm.yRot = 0.18203785f + Mth.cos(ageInTicks * frequency + Mth.PI) * amplitude * 0.1f + attackOffset;

        // Both arms bob together between -9 and -5 around the baked -7. At ageInTicks 0 they sit
        // at -5, and near ageInTicks 31.4 they reach -9.
        this.leftArm.y = -7.0f + Mth.cos(ageInTicks * frequency) * amplitude;
        this.rightArm.y = -7.0f + Mth.cos(ageInTicks * frequency) * amplitude;

        // Look angles arrive in degrees and are converted to radians before being applied.
        this.Head.yRot = (float) (state.yRot * (Math.PI / 180.0));
        this.Head.xRot = (float) (state.xRot * (Math.PI / 180.0));
    }
}
