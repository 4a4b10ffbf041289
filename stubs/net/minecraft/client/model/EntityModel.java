/* Stand-in for Minecraft's EntityModel (host API, not the mod): a baked part tree that setupAnim first returns to its baked pose. */
package net.minecraft.client.model;

import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.renderer.entity.state.EntityRenderState;

public abstract class EntityModel<S extends EntityRenderState> {
    protected final ModelPart root;

    protected EntityModel(ModelPart root) {
        this.root = root;
    }

    public ModelPart root() {
        return this.root;
    }

    /** Subclasses call this first and then pose their parts from the state. */
    public void setupAnim(S state) {
        this.root.resetPose();
    }
}
