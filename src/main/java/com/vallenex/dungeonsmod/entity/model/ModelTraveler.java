/*
 * The traveler's model: the standard humanoid mesh on a 64 by 64 texture with the vanilla pose,
 * so the head, wings and held-item layers of RenderTraveler find the head and hands where they
 * expect them.
 */
package com.vallenex.dungeonsmod.entity.model;

import net.minecraft.client.model.HumanoidModel;
import net.minecraft.client.model.geom.builders.CubeDeformation;
import net.minecraft.client.model.geom.builders.LayerDefinition;
import net.minecraft.client.renderer.entity.state.HumanoidRenderState;

public class ModelTraveler extends HumanoidModel<HumanoidRenderState> {
    public ModelTraveler() {
        super(LayerDefinition.create(HumanoidModel.createMesh(CubeDeformation.NONE, 0.0F), 64, 64).bakeRoot());
    }
}
