/* Stand-in for Minecraft's EntityModelSet (host API, not the mod): the layer definitions of vanilla models, baked on request. */
package net.minecraft.client.model.geom;

import java.util.Map;

import net.minecraft.client.model.monster.slime.SlimeModel;
import net.minecraft.client.model.geom.builders.LayerDefinition;
import net.minecraft.client.renderer.entity.layers.WingsLayer;

public final class EntityModelSet {
    private final Map<ModelLayerLocation, LayerDefinition> layers = Map.of(
            ModelLayers.SLIME, SlimeModel.createInnerBodyLayer(),
            ModelLayers.SLIME_OUTER, SlimeModel.createOuterBodyLayer(),
            ModelLayers.ELYTRA, WingsLayer.createWingsLayer());

    public ModelPart bakeLayer(ModelLayerLocation location) {
        LayerDefinition definition = this.layers.get(location);
        if (definition == null) throw new IllegalArgumentException("No model for layer " + location);
        return definition.bakeRoot();
    }
}
