/*
 * A shark: a long body with a dorsal fin, a lower jaw under its front end and a tail behind it.
 * The tail sweeps with the entity's age; RenderShark fills no attack timing, so the jaw stays
 * as built.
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

public class ModelShark extends EntityModel<DungeonsRenderState> {
    private final ModelPart tail;

    public ModelShark() {
        super(createBodyLayer().bakeRoot());
        this.tail = this.root.getChild("body").getChild("tail");
    }

    private static LayerDefinition createBodyLayer() {
        MeshDefinition mesh = new MeshDefinition();
        // Front is -z: a 6 by 5 by 16 body, the jaw hinged under its front, the tail on its back.
        PartDefinition body = mesh.getRoot().addOrReplaceChild("body", CubeListBuilder.create().texOffs(0, 0).addBox(-3.0F, -3.0F, -8.0F, 6.0F, 5.0F, 16.0F)
                .texOffs(44, 0).addBox(-0.5F, -7.0F, -2.0F, 1.0F, 4.0F, 5.0F), PartPose.offset(0.0F, 20.0F, 0.0F));
        body.addOrReplaceChild("jaw", CubeListBuilder.create().texOffs(0, 21).addBox(-2.5F, 0.0F, -6.0F, 5.0F, 1.0F, 6.0F), PartPose.offsetAndRotation(0.0F, 2.0F, -2.0F, 0.2F, 0.0F, 0.0F));
        body.addOrReplaceChild("tail", CubeListBuilder.create().texOffs(22, 21).addBox(-0.5F, -4.0F, 0.0F, 1.0F, 8.0F, 6.0F), PartPose.offset(0.0F, -0.5F, 8.0F));
        return LayerDefinition.create(mesh, 64, 32);
    }

    @Override
    public void setupAnim(DungeonsRenderState state) {
        super.setupAnim(state);
        this.tail.yRot = Mth.sin(state.ageInTicks * 0.3F) * 0.35F;
    }
}
