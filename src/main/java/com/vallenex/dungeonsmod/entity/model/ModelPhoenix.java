/*
 * Builds a static bird model: a body with a head, two wings and a tail as children, wrapped in a
 * model_transform part that scales the whole tree. There is no setupAnim override, so the baked
 * angles stay as they are unless the public part fields are changed.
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

public class ModelPhoenix extends EntityModel<DungeonsRenderState> {
	public final ModelPart Tail;
	public final ModelPart leftWing;
	public final ModelPart Body;
	public final ModelPart Head;
	public final ModelPart rightWing;

	public ModelPhoenix() {
		this(createBodyLayer().bakeRoot());
	}

	/**
	 * Each lookup must match a name built in createBodyLayer. All parts sit under model_transform,
	 * and all but Body sit under Body.
	 */
	public ModelPhoenix(ModelPart root) {
		super(root);
		this.Tail = root.getChild("model_transform").getChild("Body").getChild("Tail");
		this.leftWing = root.getChild("model_transform").getChild("Body").getChild("leftWing");
		this.Body = root.getChild("model_transform").getChild("Body");
		this.Head = root.getChild("model_transform").getChild("Body").getChild("Head");
		this.rightWing = root.getChild("model_transform").getChild("Body").getChild("rightWing");
	}

	public static LayerDefinition createBodyLayer() {
		MeshDefinition mesh = new MeshDefinition();
		// The wrapper scales everything beneath it by 20 and sets a y offset of -168. Any size or
		// placement change for the whole bird belongs here, not in the child parts.
		PartDefinition root = mesh.getRoot().addOrReplaceChild("model_transform", CubeListBuilder.create(),
				PartPose.offset(0.0F, -168.0F, 0.0F).withScale(20.0F));
		PartDefinition body = root.addOrReplaceChild("Body", CubeListBuilder.create()
				.texOffs(57, 0)
				.addBox(-4.0F, -3.0F, -6.0F, 8.0F, 6.0F, 12.0F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F));
		// Pitched down by 0.22759093 radians, about 13 degrees, and pivoted at the front top of
		// the body.
		body.addOrReplaceChild("Head", CubeListBuilder.create()
				.texOffs(20, 0)
				.addBox(-1.5F, -4.0F, -8.0F, 3.0F, 5.0F, 8.0F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(0.0F, -2.5F, -5.0F, 0.22759093F, 0.0F, 0.0F));
		// The wings use the same texture offset and box and mirror each other: pivots at x -3 and
		// +3, yaws of -1.0471976 and +1.0471976 radians, which is 60 degrees each way.
		body.addOrReplaceChild("rightWing", CubeListBuilder.create()
				.texOffs(10, 21)
				.addBox(-4.0F, -0.5F, 0.2F, 9.0F, 1.0F, 20.0F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(-3.0F, 0.0F, -2.8F, 0.0F, -1.0471976F, 0.0F));
		// The tail is a flat 20 by 20 plate turned on all three axes.
		body.addOrReplaceChild("Tail", CubeListBuilder.create()
				.texOffs(0, 50)
				.addBox(0.0F, -0.5F, 0.0F, 20.0F, 1.0F, 20.0F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(0.0F, 0.0F, 2.0F, -0.3926991F, -0.7864454F, 0.27925268F));
		body.addOrReplaceChild("leftWing", CubeListBuilder.create()
				.texOffs(10, 21)
				.addBox(-4.0F, -0.5F, 0.2F, 9.0F, 1.0F, 20.0F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(3.0F, 0.0F, -2.8F, 0.0F, 1.0471976F, 0.0F));
		return LayerDefinition.create(mesh, 128, 128);
	}

	/**
	 * Sets all three angles in radians at once, replacing the part's current rotation.
	 */
	public void setRotateAngle(ModelPart modelPart, float x, float y, float z) {
		modelPart.setRotation(x, y, z);
	}
}
