/*
 * A giant squid: a mantle with eight tentacles hanging from its underside, all under a
 * model_transform part that scales the tree by 16, so the 12-unit mantle draws 12 blocks wide
 * like the kraken's hitbox and the tentacle tips touch the ground. The tentacles sway with the
 * entity's age, each a little out of step with the one before.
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

public class ModelKraken extends EntityModel<DungeonsRenderState> {
    private static final int TENTACLES = 8;
    private final ModelPart[] tentacles = new ModelPart[TENTACLES];

    public ModelKraken() {
        super(createBodyLayer().bakeRoot());
        ModelPart mantle = this.root.getChild("model_transform").getChild("mantle");
        for (int i = 0; i < TENTACLES; i++) {
            this.tentacles[i] = mantle.getChild("tentacle" + i);
        }
    }

    private static LayerDefinition createBodyLayer() {
        MeshDefinition mesh = new MeshDefinition();
        // Scaled by 16 about y -40, the tentacle tips at local y 4 land on y 24, the ground.
        PartDefinition root = mesh.getRoot().addOrReplaceChild("model_transform", CubeListBuilder.create(), PartPose.offset(0.0F, -40.0F, 0.0F).withScale(16.0F));
        PartDefinition mantle = root.addOrReplaceChild("mantle", CubeListBuilder.create().texOffs(0, 0).addBox(-6.0F, -6.0F, -6.0F, 12.0F, 6.0F, 12.0F), PartPose.ZERO);
        // The tentacles ring the mantle's underside at radius 4.
        CubeListBuilder tentacle = CubeListBuilder.create().texOffs(48, 0).addBox(-0.5F, 0.0F, -0.5F, 1.0F, 4.0F, 1.0F);
        for (int i = 0; i < TENTACLES; i++) {
            float angle = i * Mth.PI * 2.0F / TENTACLES;
            mantle.addOrReplaceChild("tentacle" + i, tentacle, PartPose.offset(Mth.cos(angle) * 4.0F, 0.0F, Mth.sin(angle) * 4.0F));
        }
        return LayerDefinition.create(mesh, 64, 32);
    }

    @Override
    public void setupAnim(DungeonsRenderState state) {
        super.setupAnim(state);
        for (int i = 0; i < TENTACLES; i++) {
            this.tentacles[i].xRot = Mth.sin(state.ageInTicks * 0.1F + i) * 0.3F;
        }
    }
}
