/*
 * Gives the Slimond renderer the vanilla slime outer layer unchanged, passing its model set
 * straight through to that layer.
 */
package com.vallenex.dungeonsmod.entity.layers;

import com.vallenex.dungeonsmod.entity.render.RenderSlimond;

import net.minecraft.client.model.geom.EntityModelSet;
import net.minecraft.client.renderer.entity.layers.SlimeOuterLayer;

public final class LayerSlimond extends SlimeOuterLayer {

    public LayerSlimond(RenderSlimond parent, EntityModelSet models) {
        super(parent, models);
    }

}
