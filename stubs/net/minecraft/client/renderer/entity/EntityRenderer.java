/* Stand-in for Minecraft's EntityRenderer (host API, not the mod): makes a render state, fills it from an entity and submits it; the base draws nothing. */
package net.minecraft.client.renderer.entity;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.renderer.SubmitNodeCollector;
import net.minecraft.client.renderer.entity.state.EntityRenderState;
import net.minecraft.world.entity.Entity;

public abstract class EntityRenderer<T extends Entity, S extends EntityRenderState> {
    protected float shadowRadius;

    protected EntityRenderer(EntityRendererProvider.Context context) {
    }

    public abstract S createRenderState();

    /** What the host calls each frame: a new state, filled, with the shadow worked out from the filled state. */
    public final S createRenderState(T entity, float partialTick) {
        S state = this.createRenderState();
        this.extractRenderState(entity, state, partialTick);
        state.shadowRadius = this.getShadowRadius(state);
        return state;
    }

    public void extractRenderState(T entity, S state, float partialTick) {
        // The position eased from last tick's towards this tick's by partialTick.
        state.x = entity.xo + (entity.getX() - entity.xo) * partialTick;
        state.y = entity.yo + (entity.getY() - entity.yo) * partialTick;
        state.z = entity.zo + (entity.getZ() - entity.zo) * partialTick;
        state.ageInTicks = entity.tickCount + partialTick;
        state.isInvisible = entity.isInvisible();
        state.isInWater = entity.isInWater();
    }

    protected float getShadowRadius(S state) {
        return this.shadowRadius;
    }

    public void submit(S state, PoseStack poseStack, SubmitNodeCollector collector) {
    }
}
