/* Stand-in for Minecraft's ModelPart (host API, not the mod): a posed node of cubes and named children; rendering emits the visible cubes' corners. */
package net.minecraft.client.model.geom;

import java.util.List;
import java.util.Map;
import java.util.NoSuchElementException;

import org.joml.Vector3f;

import com.mojang.blaze3d.vertex.PoseStack;

public final class ModelPart {
    public float x, y, z;
    public float xRot, yRot, zRot;
    public float xScale = 1.0F, yScale = 1.0F, zScale = 1.0F;
    public boolean visible = true;
    private final List<Cube> cubes;
    private final Map<String, ModelPart> children;
    private PartPose initialPose = PartPose.ZERO;

    public ModelPart(List<Cube> cubes, Map<String, ModelPart> children) {
        this.cubes = cubes;
        this.children = children;
    }

    public ModelPart getChild(String name) {
        ModelPart child = this.children.get(name);
        if (child == null) throw new NoSuchElementException("Can't find part " + name);
        return child;
    }

    public void setRotation(float xRot, float yRot, float zRot) {
        this.xRot = xRot;
        this.yRot = yRot;
        this.zRot = zRot;
    }

    public void setInitialPose(PartPose pose) {
        this.initialPose = pose;
        this.resetPose();
    }

    /** Puts this part and every part below it back to the pose it was baked with; visibility is kept. */
    public void resetPose() {
        PartPose p = this.initialPose;
        this.x = p.x();
        this.y = p.y();
        this.z = p.z();
        this.setRotation(p.xRot(), p.yRot(), p.zRot());
        this.xScale = p.xScale();
        this.yScale = p.yScale();
        this.zScale = p.zScale();
        this.children.values().forEach(ModelPart::resetPose);
    }

    /** Offsets are in sixteenths of a block; rotation applies z, then y, then x. */
    public void translateAndRotate(PoseStack poseStack) {
        poseStack.translate(this.x / 16.0F, this.y / 16.0F, this.z / 16.0F);
        if (this.zRot != 0.0F || this.yRot != 0.0F || this.xRot != 0.0F) {
            poseStack.last().rotateZYX(this.zRot, this.yRot, this.xRot);
        }
        if (this.xScale != 1.0F || this.yScale != 1.0F || this.zScale != 1.0F) {
            poseStack.scale(this.xScale, this.yScale, this.zScale);
        }
    }

    /** Adds the eight transformed corners of every cube of this part and its visible children. */
    public void render(PoseStack poseStack, List<Vector3f> vertices) {
        if (!this.visible) return;
        poseStack.pushPose();
        this.translateAndRotate(poseStack);
        for (Cube cube : this.cubes) {
            for (int i = 0; i < 8; i++) {
                float cx = ((i & 1) == 0 ? cube.minX() : cube.maxX()) / 16.0F;
                float cy = ((i & 2) == 0 ? cube.minY() : cube.maxY()) / 16.0F;
                float cz = ((i & 4) == 0 ? cube.minZ() : cube.maxZ()) / 16.0F;
                vertices.add(poseStack.last().transformPosition(cx, cy, cz, new Vector3f()));
            }
        }
        for (ModelPart child : this.children.values()) child.render(poseStack, vertices);
        poseStack.popPose();
    }

    /** A box in model units, already grown by its deformation, with its texture origin in pixels. */
    public record Cube(int texU, int texV, boolean mirror, float minX, float minY, float minZ, float maxX, float maxY, float maxZ) {
    }
}
