/*
 * Defines and animates a segmented crawler in which Head and Body2 hang from Body1 and Body3 hangs
 * from Body2, so each child inherits its parent's rotation. Each frame, setupAnim picks one of two
 * poses: a flattened crouch, or an upright stance with a swaying tail. The finisher attack can
 * then override those angles. The names looked up in the constructor must match those created in
 * createBodyLayer.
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

public class ModelCrawler extends EntityModel<DungeonsRenderState> {
    public final ModelPart Body1;
    public final ModelPart Head;
    public final ModelPart Body3;
    public final ModelPart Body2;

    public ModelCrawler() {
        this(createBodyLayer().bakeRoot());
    }

    public ModelCrawler(ModelPart root) {
        super(root);
        this.Body1 = root.getChild("model_transform").getChild("Body1");
        // Head, Body2 and Body3 are reached through their full parent path because they are
        // nested, not direct children of model_transform.
        this.Head = root.getChild("model_transform").getChild("Body1").getChild("Head");
        this.Body3 = root.getChild("model_transform").getChild("Body1").getChild("Body2").getChild("Body3");
        this.Body2 = root.getChild("model_transform").getChild("Body1").getChild("Body2");
    }

    public static LayerDefinition createBodyLayer() {
        MeshDefinition mesh = new MeshDefinition();
        PartDefinition root = mesh.getRoot();

        // An empty pivot at the origin holds the whole chain, so setupAnim can shift every part at
        // once by moving it.
        PartDefinition model_transform = root.addOrReplaceChild("model_transform", CubeListBuilder.create(), PartPose.offset(0.0F, 0.0F, 0.0F).withScale(1.0F));

        PartDefinition Body1 = model_transform.addOrReplaceChild("Body1", CubeListBuilder.create().texOffs(26, 0).addBox(-3.5F, 0.0F, -3.5F, 7.0F, 12.0F, 7.0F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(0.0F, 9.0F, -1.7F, 0.3642502F, 0.0F, 0.0F));

        PartDefinition Head = Body1.addOrReplaceChild("Head", CubeListBuilder.create().texOffs(0, 18).addBox(-3.0F, 0.0F, -3.0F, 6.0F, 7.0F, 6.0F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(0.0F, 0.0F, 0.5F, -1.821251F, 0.0F, 0.0F));

        PartDefinition Body2 = Body1.addOrReplaceChild("Body2", CubeListBuilder.create().texOffs(0, 0).addBox(-3.0F, 0.0F, -3.0F, 6.0F, 12.0F, 6.0F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(0.0F, 12.0F, 0.0F, 1.0927507F, 0.0F, 0.0F));

        PartDefinition Body3 = Body2.addOrReplaceChild("Body3", CubeListBuilder.create().texOffs(0, 0).addBox(-3.0F, 0.0F, -3.0F, 6.0F, 12.0F, 6.0F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(0.0F, 12.0F, 0.0F, 0.15F, 0.0F, 0.0F));

        // Texture space is 64 by 32, so every texOffs above indexes into an image of that size.
        return LayerDefinition.create(mesh, 64, 32);
    }

    public void setRotateAngle(ModelPart modelRenderer, float x, float y, float z) {
        modelRenderer.setRotation(x, y, z);
    }

    @Override
    public void setupAnim(DungeonsRenderState state) {
        super.setupAnim(state);
        float yRot = state.yRot;
        float swing = 0.5f * state.walkAnimationPos;

        if (state.isCrouching) {
            // This adds to y rather than setting it, so it relies on the offset being back at its
            // baked value at the start of each frame; otherwise the shift would pile up across
            // frames.
            this.root.getChild("model_transform").y += 12.0f;

            this.setRotateAngle(this.Head, 3.14f, 0.0f, 0.0f);
            this.setRotateAngle(this.Body1, 1.57f, 0.0f, 0.0f);
            this.setRotateAngle(this.Body3, 0.0f, 0.0f, 0.0f);
            this.setRotateAngle(this.Body2, 0.0f, 0.0f, 0.0f);
        } else {
            // The upright branch rewrites the same angles createBodyLayer bakes, undoing any
            // crouch or finisher angles left from an earlier frame.
            this.setRotateAngle(this.Body1, 0.3642502f, 0.0f, 0.0f);
            this.setRotateAngle(this.Head, -1.821251f, 0.0f, 0.0f);
            this.setRotateAngle(this.Body3, 0.15f, 0.0f, 0.0f);
            this.setRotateAngle(this.Body2, 1.0927507f, 0.0f, 0.0f);
            // yRot arrives in degrees and is converted to radians; the head still inherits Body1's
            // tilt as its child.
            this.Head.yRot = (float) ((yRot) * (Math.PI / 180.0));
            // Tail sway is cos(0.5 * walkAnimationPos) * 0.956: about 0.956 at position 0 and
            // about 0 near position 3.14.
            this.Body3.zRot = Mth.cos(swing) * 0.95609134f;
        }
        // Checked after the crouch branch, so its angles win even when crouching, though the
        // crouch y shift stays in place.
        if (state.finisherAttacking) {
            this.setRotateAngle(this.Body1, 0.3642502f, 0.0f, 0.0f);
            this.setRotateAngle(this.Head, 1.821251f, 0.0f, 0.0f);
            this.setRotateAngle(this.Body3, 1.8f, 0.0f, 0.0f);
            this.setRotateAngle(this.Body2, 1.0927507f, 0.0f, 0.0f);
            this.Head.yRot = (float) ((yRot) * (Math.PI / 180.0));
        }

        

    }
}
