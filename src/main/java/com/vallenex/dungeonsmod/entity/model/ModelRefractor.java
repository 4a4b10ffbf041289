/*
 * A floating crystal: a 10-unit core with a pointed shard above and below it, all grown on every
 * side by the constructor's scale, so the same shape serves as the body (0) and as the shell of
 * LayerRefractor (0.75). There is no animation; the renderers scroll the texture instead.
 */
package com.vallenex.dungeonsmod.entity.model;

import com.vallenex.dungeonsmod.client.DungeonsRenderState;

import net.minecraft.client.model.EntityModel;
import net.minecraft.client.model.geom.PartPose;
import net.minecraft.client.model.geom.builders.CubeDeformation;
import net.minecraft.client.model.geom.builders.CubeListBuilder;
import net.minecraft.client.model.geom.builders.LayerDefinition;
import net.minecraft.client.model.geom.builders.MeshDefinition;

public class ModelRefractor extends EntityModel<DungeonsRenderState> {
    /**
     * scale is a CubeDeformation growth, not a multiplier: 0.75 pushes each face out by 0.75.
     */
    public ModelRefractor(float scale) {
        super(createBodyLayer(scale).bakeRoot());
    }

    private static LayerDefinition createBodyLayer(float scale) {
        MeshDefinition mesh = new MeshDefinition();
        CubeDeformation grow = new CubeDeformation(scale);
        // The core spans y 7 to 17, hovering above the ground at y 24; the shards run from y 1 to
        // 7 and from 17 to 23.
        mesh.getRoot().addOrReplaceChild("core", CubeListBuilder.create().texOffs(0, 0).addBox(-5.0F, -5.0F, -5.0F, 10.0F, 10.0F, 10.0F, grow)
                .texOffs(40, 0).addBox(-2.0F, -11.0F, -2.0F, 4.0F, 6.0F, 4.0F, grow)
                .texOffs(40, 10).addBox(-2.0F, 5.0F, -2.0F, 4.0F, 6.0F, 4.0F, grow), PartPose.offset(0.0F, 12.0F, 0.0F));
        return LayerDefinition.create(mesh, 64, 32);
    }
}
