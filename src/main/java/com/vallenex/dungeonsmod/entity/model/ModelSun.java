/*
 * Builds a single textured cube, grown on every side by the scale argument, under an identity
 * wrapper part with no offset and a scale of 1. The model has no animation, so only the exposed
 * sun part can change its pose.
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

public class ModelSun extends EntityModel<DungeonsRenderState> {
	public final ModelPart sun;

	/**
	 * scale is a CubeDeformation growth and not a multiplier. For example, 0.5 pushes each face
	 * out by 0.5, so the 16-unit cube draws 17 units wide, and 0 leaves it at 16.
	 */
	public ModelSun(float scale) {
		this(createBodyLayer(scale).bakeRoot());
	}

	public ModelSun(ModelPart root) {
		super(root);
		this.sun = root.getChild("model_transform").getChild("sun");
	}

	public static LayerDefinition createBodyLayer(float scale) {
		MeshDefinition mesh = new MeshDefinition();
		// The box spans y -8.1 to 7.9, sitting 0.1 above center, while x and z are centered on the
		// pivot.
		mesh.getRoot().addOrReplaceChild("model_transform", CubeListBuilder.create(),
						PartPose.offset(0.0F, 0.0F, 0.0F).withScale(1.0F))
				.addOrReplaceChild("sun", CubeListBuilder.create()
						.texOffs(0, 0)
						.addBox(-8.0F, -8.1F, -8.0F, 16.0F, 16.0F, 16.0F, new CubeDeformation(scale)), PartPose.offsetAndRotation(0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F));
		// A 16-unit cube's box layout needs 2 × (16 + 16) = 64 by 16 + 16 = 32 pixels, which is
		// exactly this texture size.
		return LayerDefinition.create(mesh, 64, 32);
	}

	public void setRotateAngle(ModelPart modelPart, float x, float y, float z) {
		modelPart.setRotation(x, y, z);
	}
}
