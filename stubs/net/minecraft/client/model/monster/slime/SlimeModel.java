/* Stand-in for Minecraft's SlimeModel (host API, not the mod): one cube centred 4 units above the ground, 6 units for the inner body and 8 for the outer shell. */
package net.minecraft.client.model.monster.slime;

import net.minecraft.client.model.EntityModel;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.model.geom.PartPose;
import net.minecraft.client.model.geom.builders.CubeListBuilder;
import net.minecraft.client.model.geom.builders.LayerDefinition;
import net.minecraft.client.model.geom.builders.MeshDefinition;
import net.minecraft.client.renderer.entity.state.SlimeRenderState;

public class SlimeModel extends EntityModel<SlimeRenderState> {
    public SlimeModel(ModelPart root) {
        super(root);
    }

    public static LayerDefinition createInnerBodyLayer() {
        return cube(16, 6.0F);
    }

    public static LayerDefinition createOuterBodyLayer() {
        return cube(0, 8.0F);
    }

    private static LayerDefinition cube(int texV, float size) {
        MeshDefinition mesh = new MeshDefinition();
        mesh.getRoot().addOrReplaceChild("cube", CubeListBuilder.create().texOffs(0, texV).addBox(-size / 2.0F, 20.0F - size / 2.0F, -size / 2.0F, size, size, size), PartPose.ZERO);
        return LayerDefinition.create(mesh, 64, 32);
    }
}
