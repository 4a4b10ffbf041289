/*
 * A wolf shape: body, head with snout, four legs and a raised tail. The head follows the look
 * angles and the legs trot in diagonal pairs while walking.
 */
package com.vallenex.dungeonsmod.entity.model;

import com.vallenex.dungeonsmod.client.DungeonsRenderState;

import net.minecraft.client.model.EntityModel;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.model.geom.PartPose;
import net.minecraft.client.model.geom.builders.CubeListBuilder;
import net.minecraft.client.model.geom.builders.LayerDefinition;
import net.minecraft.client.model.geom.builders.MeshDefinition;
import net.minecraft.client.model.geom.builders.PartDefinition;
import net.minecraft.util.Mth;

/**
 * Only the head and the four legs are kept as fields, because setupAnim poses nothing else; the
 * body and tail stay at the pose createBodyLayer gives them.
 */
public class ModelSlimewolf extends EntityModel<DungeonsRenderState> {
    private final ModelPart head;
    private final ModelPart rightFrontLeg;
    private final ModelPart leftFrontLeg;
    private final ModelPart rightBackLeg;
    private final ModelPart leftBackLeg;

    /**
     * The child names looked up here must match the names used in createBodyLayer, or the lookup
     * fails when the model is constructed.
     */
    public ModelSlimewolf() {
        super(createBodyLayer().bakeRoot());
        this.head = this.root.getChild("head");
        this.rightFrontLeg = this.root.getChild("right_front_leg");
        this.leftFrontLeg = this.root.getChild("left_front_leg");
        this.rightBackLeg = this.root.getChild("right_back_leg");
        this.leftBackLeg = this.root.getChild("left_back_leg");
    }

    /**
     * Every part is a direct child of the root, so turning the head or a leg never moves the body,
     * and the body's pose never carries them along.
     */
    private static LayerDefinition createBodyLayer() {
        MeshDefinition mesh = new MeshDefinition();
        PartDefinition root = mesh.getRoot();
        // Front is -z. The body spans y 11 to 17, the 8-unit legs stand from y 16 to the ground.
        root.addOrReplaceChild("body", CubeListBuilder.create().texOffs(0, 0).addBox(-3.0F, -3.0F, -5.0F, 6.0F, 6.0F, 10.0F), PartPose.offset(0.0F, 14.0F, 0.0F));
        // The head pivots on the body's front face at z -5, so yRot and xRot turn it about the
        // neck. The snout box runs from z -7 to -4 in head space, so it pokes 3 units out in front
        // of the 4-deep head.
        root.addOrReplaceChild("head", CubeListBuilder.create().texOffs(32, 0).addBox(-3.0F, -3.0F, -4.0F, 6.0F, 6.0F, 4.0F)
                .texOffs(32, 10).addBox(-1.5F, -0.5F, -7.0F, 3.0F, 3.0F, 3.0F), PartPose.offset(0.0F, 12.0F, -5.0F));
        // Rotating the 7-unit tail 0.9 radians about x moves its tip about 5.5 units towards +z,
        // which is behind the body, from its pivot at the body's back top edge.
        root.addOrReplaceChild("tail", CubeListBuilder.create().texOffs(52, 0).addBox(-1.0F, 0.0F, -1.0F, 2.0F, 7.0F, 2.0F), PartPose.offsetAndRotation(0.0F, 12.0F, 5.0F, 0.9F, 0.0F, 0.0F));
        // One builder serves all four legs. Each box hangs from its pivot (y 0 to 8), so xRot
        // swings the foot about the hip.
        CubeListBuilder leg = CubeListBuilder.create().texOffs(0, 16).addBox(-1.0F, 0.0F, -1.0F, 2.0F, 8.0F, 2.0F);
        root.addOrReplaceChild("right_front_leg", leg, PartPose.offset(-1.5F, 16.0F, -3.5F));
        root.addOrReplaceChild("left_front_leg", leg, PartPose.offset(1.5F, 16.0F, -3.5F));
        root.addOrReplaceChild("right_back_leg", leg, PartPose.offset(-1.5F, 16.0F, 3.5F));
        root.addOrReplaceChild("left_back_leg", leg, PartPose.offset(1.5F, 16.0F, 3.5F));
        return LayerDefinition.create(mesh, 64, 32);
    }

    /**
     * setupAnim runs once per frame with the state the renderer filled in.
     */
    @Override
    public void setupAnim(DungeonsRenderState state) {
        super.setupAnim(state);
        // The state holds its look angles in degrees, and ModelPart rotations are in radians, so
        // 30 degrees becomes about 0.52.
        this.head.yRot = state.yRot * Mth.DEG_TO_RAD;
        this.head.xRot = state.xRot * Mth.DEG_TO_RAD;
        // At walkAnimationSpeed 0 every leg stands straight. At speed 1 the swing peaks at 1.2
        // radians; for example, walkAnimationPos 0 gives cos 0 = 1, so step is 1.2.
        float step = Mth.cos(state.walkAnimationPos * 0.6F) * 1.2F * state.walkAnimationSpeed;
        this.rightFrontLeg.xRot = step;
        this.leftBackLeg.xRot = step;
        // These two legs get the negated angle, so each diagonal pair swings against the other
        // pair.
        this.leftFrontLeg.xRot = -step;
        this.rightBackLeg.xRot = -step;
    }
}
