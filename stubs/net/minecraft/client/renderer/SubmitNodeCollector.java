/* Stand-in for Minecraft's SubmitNodeCollector (host API, not the mod): records every submitted model or item with its render type, light, overlay, colour and drawn corners; no pixels. */
package net.minecraft.client.renderer;

import java.util.ArrayList;
import java.util.List;

import org.joml.Matrix4f;
import org.joml.Vector3f;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.model.EntityModel;
import net.minecraft.client.renderer.entity.state.EntityRenderState;
import net.minecraft.client.renderer.item.ItemStackRenderState;
import net.minecraft.client.renderer.rendertype.RenderType;
import net.minecraft.client.renderer.texture.UvMapping;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;

public class SubmitNodeCollector {
    /**
     * One submission. A model has no item and its vertices are the corners of its visible cubes;
     * an item has no model or render type and its one vertex is where it was placed. Positions are
     * in blocks after the pose.
     */
    public record Submission(EntityModel<?> model, ItemStack item, ItemDisplayContext displayContext, RenderType renderType, int light, int overlay, int color,
            UvMapping uvMapping, int outlineColor, Matrix4f pose, List<Vector3f> vertices) {
    }

    private final List<Submission> submissions = new ArrayList<>();

    public List<Submission> submissions() {
        return this.submissions;
    }

    public <S extends EntityRenderState> void submitModel(EntityModel<? super S> model, S state, PoseStack poseStack, RenderType renderType, int light, int overlay, int color) {
        this.submitModel(model, state, poseStack, renderType, light, overlay, color, null, 0);
    }

    /** Poses the model from the state first, so a layer's own copy of a model moves like the body. */
    public <S extends EntityRenderState> void submitModel(EntityModel<? super S> model, S state, PoseStack poseStack, RenderType renderType, int light, int overlay, int color, UvMapping uvMapping, int outlineColor) {
        model.setupAnim(state);
        List<Vector3f> vertices = new ArrayList<>();
        model.root().render(poseStack, vertices);
        this.submissions.add(new Submission(model, ItemStack.EMPTY, null, renderType, light, overlay, color, uvMapping, outlineColor, new Matrix4f(poseStack.last()), vertices));
    }

    public void submitItem(ItemStackRenderState item, PoseStack poseStack, int light, int overlay, int outlineColor) {
        Vector3f at = poseStack.last().transformPosition(new Vector3f());
        this.submissions.add(new Submission(null, item.item().copy(), item.displayContext(), null, light, overlay, -1, null, outlineColor, new Matrix4f(poseStack.last()), List.of(at)));
    }
}
