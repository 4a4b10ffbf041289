/*
 * Builds a caped, crowned humanoid whose own parts follow the pose of the inherited poseModel.
 * createBodyLayer nests every part under bipedBody, the crown under the head and the three cape
 * panels under capeTop. The constructor finds those parts by the same names. Each frame setupAnim
 * first runs the parent's setup. It then passes each poseModel part to rotations with its matching
 * authored part, takes the body's angles out of the parts nested under it, and shifts some
 * positions to fit this model's wider, taller shape.
 */
package com.vallenex.dungeonsmod.entity.model;

import com.vallenex.dungeonsmod.client.DungeonsHumanoidRenderState;
import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.model.geom.PartPose;
import net.minecraft.client.model.geom.builders.CubeDeformation;
import net.minecraft.client.model.geom.builders.CubeListBuilder;
import net.minecraft.client.model.geom.builders.LayerDefinition;
import net.minecraft.client.model.geom.builders.MeshDefinition;
import net.minecraft.client.model.geom.builders.PartDefinition;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.HumanoidArm;

public final class ModelKing extends AuthoredBipedModel<DungeonsHumanoidRenderState> {
	/**
	 * These are handles into the baked tree. Moving bipedBody also moves everything under it,
	 * including the legs, arms, head and cape.
	 */
	public final ModelPart capeLeft;
	public final ModelPart bipedLeftLeg;
	public final ModelPart crown;
	public final ModelPart bipedHead;
	public final ModelPart bipedLeftArm;
	public final ModelPart capeBack;
	public final ModelPart capeRight;
	public final ModelPart bipedRightArm;
	public final ModelPart bipedRightLeg;
	public final ModelPart capeTop;
	public final ModelPart bipedBody;

	public ModelKing() {
		this(createBodyLayer().bakeRoot());
	}

	/**
	 * Every path here must match a name built in createBodyLayer. Renaming a part in one place and
	 * not the other breaks construction.
	 */
	public ModelKing(ModelPart root) {
		super(root);
		this.capeLeft = root.getChild("bipedBody").getChild("capeTop").getChild("capeLeft");
		this.bipedLeftLeg = root.getChild("bipedBody").getChild("bipedLeftLeg");
		this.crown = root.getChild("bipedBody").getChild("bipedHead").getChild("crown");
		this.bipedHead = root.getChild("bipedBody").getChild("bipedHead");
		this.bipedLeftArm = root.getChild("bipedBody").getChild("bipedLeftArm");
		this.capeBack = root.getChild("bipedBody").getChild("capeTop").getChild("capeBack");
		this.capeRight = root.getChild("bipedBody").getChild("capeTop").getChild("capeRight");
		this.bipedRightArm = root.getChild("bipedBody").getChild("bipedRightArm");
		this.bipedRightLeg = root.getChild("bipedBody").getChild("bipedRightLeg");
		this.capeTop = root.getChild("bipedBody").getChild("capeTop");
		this.bipedBody = root.getChild("bipedBody");
	}

	public static LayerDefinition createBodyLayer() {
		MeshDefinition mesh = new MeshDefinition();
		// The torso is 12 by 14 by 8. At texture offset (10, 39) its box layout covers 40 by 22
		// pixels, ending at column 50 and row 61 of the 128 by 128 sheet.
		PartDefinition root = mesh.getRoot().addOrReplaceChild("bipedBody", CubeListBuilder.create()
				.texOffs(10, 39)
				.addBox(-6.0F, 0.0F, -4.0F, 12.0F, 14.0F, 8.0F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F));
		root.addOrReplaceChild("bipedLeftLeg", CubeListBuilder.create()
				.texOffs(0, 68)
				.mirror()
				.addBox(-3.0F, 0.0F, -3.5F, 6.0F, 10.0F, 7.0F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(3.0F, 14.0F, 0.1F, 0.0F, 0.0F, 0.0F));
		PartDefinition bipedHead = root.addOrReplaceChild("bipedHead", CubeListBuilder.create()
				.texOffs(13, 18)
				.addBox(-4.0F, -8.0F, -4.0F, 8.0F, 8.0F, 8.0F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F));
		root.addOrReplaceChild("bipedLeftArm", CubeListBuilder.create()
				.texOffs(40, 68)
				.mirror()
				.addBox(-1.0F, -2.0F, -2.5F, 4.0F, 12.0F, 5.0F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(7.0F, 2.0F, 0.0F, 0.0F, 0.0F, 0.0F));
		root.addOrReplaceChild("bipedRightArm", CubeListBuilder.create()
				.texOffs(40, 68)
				.addBox(-3.0F, -2.0F, -2.5F, 4.0F, 12.0F, 5.0F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(-7.0F, 2.0F, 0.0F, 0.0F, 0.0F, 0.0F));
		root.addOrReplaceChild("bipedRightLeg", CubeListBuilder.create()
				.texOffs(0, 68)
				.addBox(-3.0F, 0.0F, -3.5F, 6.0F, 10.0F, 7.0F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(-3.0F, 14.0F, 0.1F, 0.0F, 0.0F, 0.0F));
		// capeTop is turned half a turn (pi) about y. Its children's x and z are therefore
		// mirrored: capeBack's local z of -6 lands at +6 on the model, and capeLeft's local x of
		// -10.5 lands at +10.5.
		PartDefinition capeTop = root.addOrReplaceChild("capeTop", CubeListBuilder.create()
				.texOffs(57, 44)
				.addBox(-10.0F, 0.0F, -5.5F, 20.0F, 1.0F, 10.0F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(0.0F, -1.0F, 0.0F, 0.0F, -Mth.PI, 0.0F));
		// 0.17453292 radians is 10 degrees. capeLeft and capeRight tilt by opposite signs so the
		// side panels flare outward evenly, and capeBack tilts the same amount about x.
		capeTop.addOrReplaceChild("capeLeft", CubeListBuilder.create()
				.texOffs(76, 10)
				.addBox(-0.5F, 0.0F, -5.5F, 1.0F, 22.0F, 10.0F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(-10.5F, 0.0F, 0.0F, 0.0F, 0.0F, 0.17453292F));
		bipedHead.addOrReplaceChild("crown", CubeListBuilder.create()
				.texOffs(12, 3)
				.addBox(-4.5F, -4.0F, -4.5F, 9.0F, 4.0F, 9.0F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(0.0F, -8.0F, 0.0F, 0.0F, 0.0F, 0.0F));
		capeTop.addOrReplaceChild("capeBack", CubeListBuilder.create()
				.texOffs(67, 58)
				.addBox(-10.0F, 0.0F, -0.5F, 20.0F, 22.0F, 1.0F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(0.0F, 0.0F, -6.0F, -0.17453292F, 0.0F, 0.0F));
		capeTop.addOrReplaceChild("capeRight", CubeListBuilder.create()
				.texOffs(76, 10)
				.addBox(-0.5F, 0.0F, -5.5F, 1.0F, 22.0F, 10.0F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(10.5F, 0.0F, 0.0F, 0.0F, 0.0F, -0.17453292F));
		return LayerDefinition.create(mesh, 128, 128);
	}

	/**
	 * The reads below come after super.setupAnim, so anything it sets on poseModel is already in
	 * place.
	 */
	@Override
	public void setupAnim(DungeonsHumanoidRenderState renderState) {
		super.setupAnim(renderState);
		rotations(this.poseModel.body, this.bipedBody);
		rotations(this.poseModel.head, this.bipedHead);
		rotations(this.poseModel.rightArm, this.bipedRightArm);
		rotations(this.poseModel.leftArm, this.bipedLeftArm);
		rotations(this.poseModel.rightLeg, this.bipedRightLeg);
		rotations(this.poseModel.leftLeg, this.bipedLeftLeg);
		// The other parts hang under bipedBody, which already turns them by its own angles, so
		// those angles are taken back out of theirs.
		for (ModelPart part : new ModelPart[] {this.bipedHead, this.bipedRightArm, this.bipedLeftArm, this.bipedRightLeg, this.bipedLeftLeg}) {
			part.xRot -= this.bipedBody.xRot;
			part.yRot -= this.bipedBody.yRot;
			part.zRot -= this.bipedBody.zRot;
		}
		// Only the head copies all three position values. Body, arm z and leg x and z keep the
		// values baked in createBodyLayer.
		this.bipedHead.x = this.poseModel.head.x;
		this.bipedHead.y = this.poseModel.head.y;
		this.bipedHead.z = this.poseModel.head.z;
		// The arms sit 2 units further out than the pose part. For example, a pose right arm at x
		// -5 puts bipedRightArm at -7, the pivot used in createBodyLayer.
		this.bipedRightArm.x = this.poseModel.rightArm.x - 2.0F;
		this.bipedLeftArm.x = this.poseModel.leftArm.x + 2.0F;
		this.bipedRightArm.y = this.poseModel.rightArm.y;
		this.bipedLeftArm.y = this.poseModel.leftArm.y;
		// The legs drop by 2 units. A pose leg at y 12 gives 14, the leg pivot used in
		// createBodyLayer, which puts the hips under the 14-unit torso.
		this.bipedRightLeg.y = this.poseModel.rightLeg.y + 2.0F;
		this.bipedLeftLeg.y = this.poseModel.leftLeg.y + 2.0F;
	}

	/**
	 * Returns the authored head, which carries the crown, so anything placed on the head follows
	 * bipedHead.
	 */
	@Override
	public ModelPart getHead() {
		return this.bipedHead;
	}

	/**
	 * Any arm other than RIGHT selects the left arm. The arm hangs under bipedBody, so the body's
	 * offset and rotation are pushed onto poseStack before the arm's own.
	 */
	@Override
	public void translateToHand(DungeonsHumanoidRenderState renderState, HumanoidArm arm, PoseStack poseStack) {
		this.bipedBody.translateAndRotate(poseStack);
		(arm == HumanoidArm.RIGHT ? this.bipedRightArm : this.bipedLeftArm).translateAndRotate(poseStack);
	}
}
