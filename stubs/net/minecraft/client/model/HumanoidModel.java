/* Stand-in for Minecraft's HumanoidModel (host API, not the mod): the standard head, body, arms and legs mesh with a plain walk, look, swing, crouch and sit pose. */
package net.minecraft.client.model;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.model.geom.PartPose;
import net.minecraft.client.model.geom.builders.CubeDeformation;
import net.minecraft.client.model.geom.builders.CubeListBuilder;
import net.minecraft.client.model.geom.builders.MeshDefinition;
import net.minecraft.client.model.geom.builders.PartDefinition;
import net.minecraft.client.renderer.entity.state.HumanoidRenderState;
import net.minecraft.world.entity.HumanoidArm;

public class HumanoidModel<S extends HumanoidRenderState> extends EntityModel<S> implements ArmedModel<S>, HeadedModel {
    public final ModelPart head;
    public final ModelPart body;
    public final ModelPart rightArm;
    public final ModelPart leftArm;
    public final ModelPart rightLeg;
    public final ModelPart leftLeg;

    public HumanoidModel(ModelPart root) {
        super(root);
        this.head = root.getChild("head");
        this.body = root.getChild("body");
        this.rightArm = root.getChild("right_arm");
        this.leftArm = root.getChild("left_arm");
        this.rightLeg = root.getChild("right_leg");
        this.leftLeg = root.getChild("left_leg");
    }

    /** 64 by 64 skin layout: an 8-unit head over a 12-unit body, 4-unit arms at x -5 and 5, 12-unit legs from y 12. */
    public static MeshDefinition createMesh(CubeDeformation deformation, float yOffset) {
        MeshDefinition mesh = new MeshDefinition();
        PartDefinition root = mesh.getRoot();
        PartDefinition head = root.addOrReplaceChild("head", CubeListBuilder.create().texOffs(0, 0).addBox(-4.0F, -8.0F, -4.0F, 8.0F, 8.0F, 8.0F, deformation), PartPose.offset(0.0F, yOffset, 0.0F));
        head.addOrReplaceChild("hat", CubeListBuilder.create().texOffs(32, 0).addBox(-4.0F, -8.0F, -4.0F, 8.0F, 8.0F, 8.0F, deformation.extend(0.5F)), PartPose.ZERO);
        root.addOrReplaceChild("body", CubeListBuilder.create().texOffs(16, 16).addBox(-4.0F, 0.0F, -2.0F, 8.0F, 12.0F, 4.0F, deformation), PartPose.offset(0.0F, yOffset, 0.0F));
        root.addOrReplaceChild("right_arm", CubeListBuilder.create().texOffs(40, 16).addBox(-3.0F, -2.0F, -2.0F, 4.0F, 12.0F, 4.0F, deformation), PartPose.offset(-5.0F, 2.0F + yOffset, 0.0F));
        root.addOrReplaceChild("left_arm", CubeListBuilder.create().texOffs(40, 16).mirror().addBox(-1.0F, -2.0F, -2.0F, 4.0F, 12.0F, 4.0F, deformation), PartPose.offset(5.0F, 2.0F + yOffset, 0.0F));
        root.addOrReplaceChild("right_leg", CubeListBuilder.create().texOffs(0, 16).addBox(-2.0F, 0.0F, -2.0F, 4.0F, 12.0F, 4.0F, deformation), PartPose.offset(-2.0F, 12.0F + yOffset, 0.0F));
        root.addOrReplaceChild("left_leg", CubeListBuilder.create().texOffs(0, 16).mirror().addBox(-2.0F, 0.0F, -2.0F, 4.0F, 12.0F, 4.0F, deformation), PartPose.offset(2.0F, 12.0F + yOffset, 0.0F));
        return mesh;
    }

    /** Sets every angle afresh from the state, so offsets added afterwards by subclasses never pile up. */
    @Override
    public void setupAnim(S state) {
        super.setupAnim(state);
        this.head.yRot = (float) Math.toRadians(state.yRot);
        this.head.xRot = (float) Math.toRadians(state.xRot);
        float swing = (float) Math.cos(state.walkAnimationPos * 0.6F) * state.walkAnimationSpeed;
        this.rightArm.xRot = swing;
        this.leftArm.xRot = -swing;
        this.rightLeg.xRot = -swing * 1.4F;
        this.leftLeg.xRot = swing * 1.4F;
        if (state.isPassenger) {
            // Sitting: thighs forward and slightly apart, arms a little raised.
            this.rightArm.xRot -= 0.6F;
            this.leftArm.xRot -= 0.6F;
            this.rightLeg.setRotation(-1.4F, 0.3F, 0.0F);
            this.leftLeg.setRotation(-1.4F, -0.3F, 0.0F);
        }
        if (state.attackTime > 0.0F) {
            // The swing is the main hand's, which is the right hand here.
            this.rightArm.xRot -= (float) Math.sin(state.attackTime * Math.PI) * 1.2F;
            this.body.yRot = (float) Math.sin(Math.sqrt(state.attackTime) * Math.PI * 2.0) * 0.2F;
        }
        if (state.isCrouching) {
            // Leaning forward: the body tilts, the arms follow it and the legs step back under it.
            this.body.xRot = 0.5F;
            this.rightArm.xRot += 0.4F;
            this.leftArm.xRot += 0.4F;
            this.rightLeg.z = 4.0F;
            this.leftLeg.z = 4.0F;
            this.head.y += 4.0F;
            this.body.y += 3.0F;
            this.rightArm.y += 3.0F;
            this.leftArm.y += 3.0F;
        }
    }

    @Override
    public ModelPart getHead() {
        return this.head;
    }

    @Override
    public void translateToHand(S state, HumanoidArm arm, PoseStack poseStack) {
        (arm == HumanoidArm.LEFT ? this.leftArm : this.rightArm).translateAndRotate(poseStack);
    }
}
