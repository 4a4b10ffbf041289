/*
 * Builds a slime model whose look depends on textureVariant: a single cube body, plus two eye
 * cubes and a mouth cube on the front when the variant is above zero, all hung under one offset
 * part.
 */
package com.vallenex.dungeonsmod.entity.model;

import com.vallenex.dungeonsmod.client.DungeonsRenderState;

import net.minecraft.client.model.EntityModel;
import net.minecraft.client.model.geom.PartPose;
import net.minecraft.client.model.geom.builders.CubeDeformation;
import net.minecraft.client.model.geom.builders.CubeListBuilder;
import net.minecraft.client.model.geom.builders.LayerDefinition;
import net.minecraft.client.model.geom.builders.MeshDefinition;
import net.minecraft.client.model.geom.builders.PartDefinition;

public final class ModelIronSlime extends EntityModel<DungeonsRenderState> {
	public ModelIronSlime(int textureVariant) {
		super(createBodyLayer(textureVariant).bakeRoot());
	}

	public static LayerDefinition createBodyLayer(int textureVariant) {
		MeshDefinition mesh = new MeshDefinition();
		PartDefinition root = mesh.getRoot()
				.addOrReplaceChild("offset", CubeListBuilder.create(), PartPose.offset(0.0F, 0.016F, 0.0F));
		// A variant above zero, such as 1, reads the body from texture row 44 with no inflation.
		// Zero or a negative value reads row 16 and grows each side by 19, so the 10-unit box
		// becomes 48 units wide.
		root.addOrReplaceChild("body", CubeListBuilder.create()
				.texOffs(0, textureVariant > 0 ? 44 : 16)
				.addBox(-5.0F, -5.0F, -5.0F, 10.0F, 10.0F, 10.0F, new CubeDeformation(textureVariant > 0 ? 0.0F : 19.0F)),
				PartPose.ZERO);
		// The face cubes start at z -6, one unit in front of the body face at -5, so they stick
		// out of the body.
		if (textureVariant > 0) {
			root.addOrReplaceChild("left_eye",
					CubeListBuilder.create().texOffs(32, 0).addBox(2.0F, -3.0F, -6.0F, 4.0F, 4.0F, 4.0F),
					PartPose.ZERO);
			root.addOrReplaceChild("right_eye",
					CubeListBuilder.create().texOffs(46, 0).addBox(-6.0F, -3.0F, -6.0F, 4.0F, 4.0F, 4.0F),
					PartPose.ZERO);
			root.addOrReplaceChild("mouth",
					CubeListBuilder.create().texOffs(32, 8).addBox(0.0F, 2.0F, -6.0F, 2.0F, 2.0F, 2.0F),
					PartPose.ZERO);
		}
		// A 10-unit box needs a 40 by 20 texture area, so row 44 ends exactly at the 64-pixel
		// edge.
		return LayerDefinition.create(mesh, 64, 64);
	}
}
