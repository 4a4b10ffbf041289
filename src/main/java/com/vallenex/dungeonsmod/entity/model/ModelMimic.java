/*
 * A chest that bites: a base box and a lid hinged at the back edge, with a small lock on the lid's
 * front. Like a block, the boxes span 1 to 15 on x and z and have their bottom at y 16, which is
 * why RenderMimic shifts the model by half a block to centre it on the entity's feet. The lid
 * snaps open with the attack swing and chatters while the mimic walks.
 */
package com.vallenex.dungeonsmod.entity.model;

import com.vallenex.dungeonsmod.client.DungeonsRenderState;

import net.minecraft.client.model.EntityModel;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.model.geom.PartPose;
import net.minecraft.client.model.geom.builders.CubeListBuilder;
import net.minecraft.client.model.geom.builders.LayerDefinition;
import net.minecraft.client.model.geom.builders.MeshDefinition;
import net.minecraft.util.Mth;

public class ModelMimic extends EntityModel<DungeonsRenderState> {
    private final ModelPart lid;

    public ModelMimic() {
        super(createBodyLayer().bakeRoot());
        this.lid = this.root.getChild("lid");
    }

    private static LayerDefinition createBodyLayer() {
        MeshDefinition mesh = new MeshDefinition();
        // The base is 10 units tall; the lid reaches forward (towards -z) from its hinge at the
        // back top edge of the base, with the lock centred on its front face.
        mesh.getRoot().addOrReplaceChild("base", CubeListBuilder.create().texOffs(0, 19).addBox(1.0F, 6.0F, 1.0F, 14.0F, 10.0F, 14.0F), PartPose.ZERO);
        mesh.getRoot().addOrReplaceChild("lid", CubeListBuilder.create().texOffs(0, 0).addBox(1.0F, -5.0F, -14.0F, 14.0F, 5.0F, 14.0F)
                .texOffs(0, 0).addBox(7.0F, -2.0F, -15.0F, 2.0F, 4.0F, 1.0F), PartPose.offset(0.0F, 6.0F, 15.0F));
        return LayerDefinition.create(mesh, 64, 64);
    }

    @Override
    public void setupAnim(DungeonsRenderState state) {
        super.setupAnim(state);
        // A negative angle lifts the lid's front edge: up to 1 radian at the middle of a swing,
        // plus up to 0.3 radians of chatter at full walking speed.
        float bite = Mth.sin(state.attackTime * Mth.PI);
        float chatter = Math.abs(Mth.sin(state.walkAnimationPos * 0.8F)) * 0.3F * state.walkAnimationSpeed;
        this.lid.xRot = -(bite + chatter);
    }
}
