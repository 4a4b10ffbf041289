/* Stand-in for blaze3d's PoseStack (host API, not the mod): a stack of joml matrices that translate, scale and rotate apply to. */
package com.mojang.blaze3d.vertex;

import java.util.ArrayDeque;
import java.util.Deque;

import org.joml.Matrix4f;

import com.mojang.math.Axis;

public class PoseStack {
    private final Deque<Matrix4f> stack = new ArrayDeque<>();

    public PoseStack() {
        this.stack.push(new Matrix4f());
    }

    public void pushPose() {
        this.stack.push(new Matrix4f(this.stack.peek()));
    }

    public void popPose() {
        if (this.stack.size() == 1) throw new IllegalStateException("popPose without pushPose");
        this.stack.pop();
    }

    /** The current matrix; it changes with every translate, scale and rotate. */
    public Matrix4f last() {
        return this.stack.peek();
    }

    public void translate(float x, float y, float z) {
        this.stack.peek().translate(x, y, z);
    }

    public void translate(double x, double y, double z) {
        this.translate((float) x, (float) y, (float) z);
    }

    public void scale(float x, float y, float z) {
        this.stack.peek().scale(x, y, z);
    }

    public void rotateDegrees(Axis axis, float degrees) {
        this.stack.peek().rotate(axis.rotationDegrees(degrees));
    }
}
