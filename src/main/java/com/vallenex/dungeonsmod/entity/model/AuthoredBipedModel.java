/*
 * Lets a custom-shaped humanoid mob reuse standard humanoid posing. Each instance bakes its own
 * default humanoid mesh and poses it alongside its own parts. Subclasses can then copy that mesh's
 * computed angles onto their own parts with rotations.
 */
package com.vallenex.dungeonsmod.entity.model;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.model.ArmedModel;
import net.minecraft.client.model.EntityModel;
import net.minecraft.client.model.HeadedModel;
import net.minecraft.client.model.HumanoidModel;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.model.geom.builders.CubeDeformation;
import net.minecraft.client.model.geom.builders.LayerDefinition;
import net.minecraft.client.renderer.entity.state.HumanoidRenderState;
import net.minecraft.world.entity.HumanoidArm;

/**
 * Entity model for humanoid mobs that delegates pose setup, head access and hand
 * placement to an internal vanilla {@link HumanoidModel}.
 */
public abstract class AuthoredBipedModel<S extends HumanoidRenderState> extends EntityModel<S> implements ArmedModel<S>, HeadedModel {

    protected final HumanoidModel<S> poseModel;

    protected AuthoredBipedModel(ModelPart root) {
        super(root);
        // The pose model is built from its own 64 by 64 mesh, separate from root, so every
        // instance carries a second full part tree.
        this.poseModel = new HumanoidModel<>(
                LayerDefinition.create(HumanoidModel.createMesh(CubeDeformation.NONE, 0), 64, 64).bakeRoot()
        );
    }

    @Override
    public void setupAnim(S state) {
        super.setupAnim(state);
        // This must run each frame before getHead or translateToHand are relied on, since both
        // read parts posed here.
        this.poseModel.setupAnim(state);
    }

    @Override
    public ModelPart getHead() {
        return this.poseModel.head;
    }

    @Override
    public void translateToHand(S state, HumanoidArm arm, PoseStack poseStack) {
        this.poseModel.translateToHand(state, arm, poseStack);
    }

    /**
     * Copies only the three angles; position and scale of the target part are left alone.
     */
    protected static void rotations(ModelPart from, ModelPart to) {
        to.xRot = from.xRot;
        to.yRot = from.yRot;
        to.zRot = from.zRot;
    }
}
