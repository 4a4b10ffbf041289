/*
 * A low ant: thorax, abdomen behind it and a head in front, all on four splayed legs, with the
 * body about 4 units above the ground. The head follows the state's look angles, which
 * RenderAnthermite swings up and down while the ant carries sugar, and the legs step in pairs
 * while it walks.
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

public class ModelAnthermite extends EntityModel<DungeonsRenderState> {
    private final ModelPart head;
    private final ModelPart rightFrontLeg;
    private final ModelPart leftFrontLeg;
    private final ModelPart rightBackLeg;
    private final ModelPart leftBackLeg;

    public ModelAnthermite() {
        super(createBodyLayer().bakeRoot());
        this.head = this.root.getChild("head");
        this.rightFrontLeg = this.root.getChild("right_front_leg");
        this.leftFrontLeg = this.root.getChild("left_front_leg");
        this.rightBackLeg = this.root.getChild("right_back_leg");
        this.leftBackLeg = this.root.getChild("left_back_leg");
    }

    private static LayerDefinition createBodyLayer() {
        MeshDefinition mesh = new MeshDefinition();
        PartDefinition root = mesh.getRoot();
        // Front is -z: the head reaches from z -4 to -9, the abdomen from 4 to 14.
        root.addOrReplaceChild("thorax", CubeListBuilder.create().texOffs(0, 0).addBox(-3.0F, -2.0F, -4.0F, 6.0F, 4.0F, 8.0F), PartPose.offset(0.0F, 19.0F, 0.0F));
        root.addOrReplaceChild("abdomen", CubeListBuilder.create().texOffs(0, 12).addBox(-4.0F, -3.0F, 0.0F, 8.0F, 6.0F, 10.0F), PartPose.offset(0.0F, 18.0F, 4.0F));
        root.addOrReplaceChild("head", CubeListBuilder.create().texOffs(28, 0).addBox(-2.5F, -2.5F, -5.0F, 5.0F, 5.0F, 5.0F), PartPose.offset(0.0F, 19.0F, -4.0F));
        // Each leg is 1 by 6 by 1 from the thorax side, tipped 0.6 radians outward so it ends on
        // the ground.
        CubeListBuilder leg = CubeListBuilder.create().texOffs(36, 12).addBox(-0.5F, 0.0F, -0.5F, 1.0F, 6.0F, 1.0F);
        root.addOrReplaceChild("right_front_leg", leg, PartPose.offsetAndRotation(-3.0F, 19.0F, -2.0F, 0.0F, 0.0F, 0.6F));
        root.addOrReplaceChild("left_front_leg", leg, PartPose.offsetAndRotation(3.0F, 19.0F, -2.0F, 0.0F, 0.0F, -0.6F));
        root.addOrReplaceChild("right_back_leg", leg, PartPose.offsetAndRotation(-3.0F, 19.0F, 2.0F, 0.0F, 0.0F, 0.6F));
        root.addOrReplaceChild("left_back_leg", leg, PartPose.offsetAndRotation(3.0F, 19.0F, 2.0F, 0.0F, 0.0F, -0.6F));
        return LayerDefinition.create(mesh, 64, 32);
    }

    @Override
    public void setupAnim(DungeonsRenderState state) {
        super.setupAnim(state);
        // Look angles arrive in degrees.
        this.head.yRot = state.yRot * Mth.DEG_TO_RAD;
        this.head.xRot = state.xRot * Mth.DEG_TO_RAD;
        // Diagonal pairs step together, up to 0.5 radians at full walking speed.
        float step = Mth.cos(state.walkAnimationPos * 0.8F) * 0.5F * state.walkAnimationSpeed;
        this.rightFrontLeg.xRot = step;
        this.leftBackLeg.xRot = step;
        this.leftFrontLeg.xRot = -step;
        this.rightBackLeg.xRot = -step;
    }
}
