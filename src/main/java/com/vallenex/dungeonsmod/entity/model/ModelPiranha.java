/*
 * A small fish: a deep body with a dorsal fin and a tail hung from its back end. The tail wags
 * with the entity's age, twice as wide while the fish flops out of water, where RenderPiranha
 * also lays it on its side.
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

public class ModelPiranha extends EntityModel<DungeonsRenderState> {
    private final ModelPart tail;

    public ModelPiranha() {
        super(createBodyLayer().bakeRoot());
        this.tail = this.root.getChild("body").getChild("tail");
    }

    private static LayerDefinition createBodyLayer() {
        MeshDefinition mesh = new MeshDefinition();
        // Front is -z; the tail pivots on the body's back face at z 4.
        PartDefinition body = mesh.getRoot().addOrReplaceChild("body", CubeListBuilder.create().texOffs(0, 0).addBox(-2.0F, -3.0F, -4.0F, 4.0F, 6.0F, 8.0F)
                .texOffs(24, 0).addBox(-0.5F, -5.0F, -1.0F, 1.0F, 2.0F, 3.0F), PartPose.offset(0.0F, 20.0F, 0.0F));
        body.addOrReplaceChild("tail", CubeListBuilder.create().texOffs(0, 14).addBox(-0.5F, -2.5F, 0.0F, 1.0F, 5.0F, 4.0F), PartPose.offset(0.0F, 0.0F, 4.0F));
        return LayerDefinition.create(mesh, 64, 32);
    }

    @Override
    public void setupAnim(DungeonsRenderState state) {
        super.setupAnim(state);
        float amplitude = state.isInWater ? 0.4F : 0.8F;
        this.tail.yRot = Mth.sin(state.ageInTicks * 0.6F) * amplitude;
    }
}
