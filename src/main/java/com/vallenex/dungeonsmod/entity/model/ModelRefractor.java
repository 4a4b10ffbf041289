/*
 * A floating crystal: an 8-unit core with a shard above and below it, all grown on every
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
        // The core spans y 11 to 19 and the shards run from y 7 to 11 and from 19 to 23, just
        // clear of the ground at y 24, so the crystal fills the one-block hitbox.
        mesh.getRoot().addOrReplaceChild("core", CubeListBuilder.create().texOffs(0, 0).addBox(-4.0F, -4.0F, -4.0F, 8.0F, 8.0F, 8.0F, grow)
                .texOffs(32, 0).addBox(-2.0F, -8.0F, -2.0F, 4.0F, 4.0F, 4.0F, grow)
                .texOffs(32, 8).addBox(-2.0F, 4.0F, -2.0F, 4.0F, 4.0F, 4.0F, grow), PartPose.offset(0.0F, 15.0F, 0.0F));
        return LayerDefinition.create(mesh, 64, 32);
    }
}
